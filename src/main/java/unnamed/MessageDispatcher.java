/*
 * Routes incoming push events inside the app, and does nothing while no user is logged in. Chat
 * and group messages are always saved through MessageStore. If the matching chat or group is the
 * one SessionPrefs records as open, a broadcast scoped to this package delivers the message to
 * that screen; otherwise a notification is shown. Removal from a group drops it from
 * RequestConfig's cached conversation list, notifies the user and, depending on StateHolder and
 * InstanceHolder, restarts FriendListActivity in a fresh task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.GCMIntentService;

import java.util.List;

public final class MessageDispatcher {

	public static void broadcastFriendRequest(final Context context) {
		// The broadcast carries only the action, with no extras.
		final Intent intent = new Intent("com.zenderia.chatoholic.NEW_FRIEND_REQUEST");
		context.sendBroadcast(intent);
	}

	// it is called when current user removed from group by admin
	public static void handleRemovedFromGroup(final Context context,
			String groupId, String messageType, String GroupName,
			String isGroup) {
		final SessionPrefs sessionPrefs = new SessionPrefs(context);
		Log.d("CommonUtites", "GroupId: " + groupId);
		Log.d("CommonUtites", "message: " + messageType);
		Log.d("CommonUtites", "Group name: " + GroupName);
		Log.d("CommonUtites", "is group " + isGroup);
		Log.d("CommonUtites", "Is LoggedIn: " + sessionPrefs.isLoggedIn());
		Log.d("CommonUtites", "Active Friend: " + StateHolder.getCurrentGroup());
		// When no user is logged in, the removal is ignored and the cached list is left as it is.
		if (sessionPrefs.isLoggedIn()) {
			// There are three cases, by what is open: a group chat from StateHolder, a friend chat
			// from InstanceHolder, or neither. FriendListActivity is relaunched only when the open
			// group is the removed one or when nothing is open.
			if (StateHolder.getCurrentGroup() != null) {
				if (StateHolder.getCurrentGroup().getGroupId()
						.equalsIgnoreCase(groupId)) {
					final List<Conversation> conversations = RequestConfig
							.getInstance().getConversations();
					if (conversations != null)
						for (Conversation conversation : conversations) {
							// isGroup() is checked first, so getGroup() is called only on group
							// entries.
							if (conversation.isGroup()
									&& conversation.getGroup().getGroupId()
											.equalsIgnoreCase(groupId)) {
								// Removing during the for-each loop works only because the loop
								// breaks at once; with a fail-fast list such as ArrayList, the
								// next iteration would throw ConcurrentModificationException. Only
								// the first matching entry is removed.
								conversations.remove(conversation);
								break;
							}
						}
					GCMIntentService.showPlainNotification(context,
							"You remove from " + GroupName + " by admin",
							GroupName);
					Intent ii = null;
					ii = new Intent(context, FriendListActivity.class);
					// NEW_TASK is required when starting an activity from a non-activity context.
					// Combined with CLEAR_TASK, it wipes the task, so the removed group's screen
					// is not left behind it.
					ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(ii);
				} else {
					// A different group is open, so the user stays on it; only the cached list and
					// the notification change.
					final List<Conversation> conversations = RequestConfig
							.getInstance().getConversations();
					if (conversations != null)
						for (Conversation conversation : conversations) {
							if (conversation.isGroup()
									&& conversation.getGroup().getGroupId()
											.equalsIgnoreCase(groupId)) {
								conversations.remove(conversation);
								break;
							}
						}
					GCMIntentService.showPlainNotification(context,
							"You remove from " + GroupName + " by admin",
							GroupName);
				}
			} else if (InstanceHolder.getCurrentFriend() != null) {
				// A friend chat is open and stays on screen.
				final List<Conversation> conversations = RequestConfig
						.getInstance().getConversations();
				if (conversations != null)
					for (Conversation conversation : conversations) {
						if (conversation.isGroup()
								&& conversation.getGroup().getGroupId()
										.equalsIgnoreCase(groupId)) {
							conversations.remove(conversation);
							break;
						}
					}
				GCMIntentService.showPlainNotification(context,
						"You remove from " + GroupName + " by admin", GroupName);
			} else {
				final List<Conversation> conversations = RequestConfig
						.getInstance().getConversations();
				if (conversations != null)
					for (Conversation conversation : conversations) {
						if (conversation.isGroup()
								&& conversation.getGroup().getGroupId()
										.equalsIgnoreCase(groupId)) {
							conversations.remove(conversation);
							break;
						}
					}
				GCMIntentService.showPlainNotification(context,
						"You remove from " + GroupName + " by admin", GroupName);
				// Nothing is open, so the app is sent back to the friend list in a new, cleared
				// task.
				final Intent i = new Intent(context, FriendListActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(i);
			}
		}

	}

	/**
	 * Dispatches a message.
	 * <p>
	 * The message is stored; if the chat with the sender is the current one,
	 * it is broadcast to it, otherwise a notification is shown.
	 */
	public static void handleIncomingMessage(final Context context,
			String messageId, String messageContent, String messageType,
			String timestamp, ChatListItem item) {
		// item and messageType must be non-null, since both are dereferenced below.
		final SessionPrefs sessionPrefs = new SessionPrefs(context);
		Log.d("CommonUtites", "UserId: " + item.getUserId());
		Log.d("CommonUtites", "Username: " + item.getTitle());
		Log.d("CommonUtites", "Full Name: " + item.getSubtitle());
		Log.d("CommonUtites", "MessageId: " + messageId);
		Log.d("CommonUtites", "Message: " + messageContent);
		Log.d("CommonUtites", "Message Type: " + messageType);
		Log.d("CommonUtites", "Message TimeStamp: " + timestamp);
		Log.d("CommonUtites", "Is LoggedIn: " + sessionPrefs.isLoggedIn());
		Log.d("CommonUtites", "Active Friend: " + InstanceHolder.getCurrentFriend());

		// When no user is logged in, the message is dropped: it is neither stored nor shown.
		if (sessionPrefs.isLoggedIn()) {
			// The comparison ignores case. For example, a sender "U7" with current friend "u7"
			// counts as the open chat and takes the broadcast path.
			if (!item.getUserId().equalsIgnoreCase(
					sessionPrefs.getCurrentFriendId())) {

				ChatMessage message = new ChatMessage();
				message.setMessageId(messageId);
				message.setMessage(messageContent);
				message.setUserId(item.getUserId());
				message.setLoggedUserId(sessionPrefs.getUserId());
				message.setMessageType(messageType);
				message.setTimestamp(timestamp);
				// The message is stored in both branches, so history has it whether or not its
				// chat is open.
				MessageStore.getInstance(context).sendActionQuery(message);
				// For "0", the text itself goes into the notification; any other type shows a
				// fixed media notice instead of the raw content.
				if (messageType.equalsIgnoreCase("0")) {
					GCMIntentService.showChatNotification(context,
							messageContent, item);
				} else {

					GCMIntentService.showChatNotification(context,
							"Media File Received", item);

				}
			} else {
				Intent intent = new Intent(
						"com.zenderia.chatoholic.DISPLAY_MESSAGE");
				// setPackage limits delivery to receivers in this app.
				intent.setPackage(context.getPackageName());
				intent.putExtra("message", messageContent);
				intent.putExtra("message_id", messageId);
				intent.putExtra("message_type", messageType);
				intent.putExtra("timestamp", timestamp);
				ChatMessage message = new ChatMessage();
				message.setMessageId(messageId);
				message.setMessage(messageContent);
				message.setUserId(item.getUserId());
				message.setLoggedUserId(sessionPrefs.getUserId());
				message.setMessageType(messageType);
				message.setTimestamp(timestamp);
				MessageStore.getInstance(context).sendActionQuery(message);
				context.sendBroadcast(intent);
			}
		}
	}

	// handler for Group Messages
	public static void handleIncomingGroupMessage(final Context context,
			String messageId, String messageContent, String messageType,
			String timestamp, ChatGroup item) {
		final SessionPrefs sessionPrefs = new SessionPrefs(context);
		Log.d("CommonUtites", "UserId: " + item.getSenderId());
		Log.d("CommonUtites", "Username: " + item.getSenderName());
		Log.d("CommonUtites", "MessageId: " + messageId);
		Log.d("CommonUtites", "Message: " + messageContent);
		Log.d("CommonUtites", "Message Type: " + messageType);
		Log.d("CommonUtites", "Message TimeStamp: " + timestamp);
		Log.d("CommonUtites", "Is LoggedIn: " + sessionPrefs.isLoggedIn());
		Log.d("CommonUtites", "Active Friend: " + StateHolder.getCurrentGroup());

		if (sessionPrefs.isLoggedIn()) {

			// Same routing as for chat messages, keyed by group id against
			// SessionPrefs.getCurrentGroupId.
			if (!item.getGroupId().equalsIgnoreCase(
					sessionPrefs.getCurrentGroupId())) {

				GroupMessage message = new GroupMessage();
				message.setId(messageId);
				message.setText(messageContent);
				message.setGroupId(item.getGroupId());
				message.setUserId(item.getSenderId());
				message.setMediaType(messageType);
				message.setSenderDateTime(timestamp);
				message.setUserName(item.getSenderName());
				// Group messages are stored with sendListQuery, where chat messages use
				// sendActionQuery.
				MessageStore.getInstance(context).sendListQuery(message);
				if (messageType.equalsIgnoreCase("0")) {
					GCMIntentService.showGroupNotification(context,
							messageContent, item);
				} else {

					GCMIntentService.showGroupNotification(context,
							"Media File Received", item);

				}
			} else {
				Intent intent = new Intent(
						"com.zenderia.chatoholic.DISPLAY_GROUP_MESSAGE");
				intent.setPackage(context.getPackageName());
				intent.putExtra("message", messageContent);
				intent.putExtra("message_id", messageId);
				intent.putExtra("message_type", messageType);
				// Unlike the chat broadcast, this one also carries the sender's name and id.
				intent.putExtra("fullname", item.getSenderName());
				intent.putExtra("id", item.getSenderId());
				intent.putExtra("timestamp", timestamp);

				GroupMessage message = new GroupMessage();
				message.setId(messageId);
				message.setText(messageContent);
				message.setGroupId(item.getGroupId());
				message.setUserId(item.getSenderId());
				message.setMediaType(messageType);
				message.setSenderDateTime(timestamp);
				message.setUserName(item.getSenderName());
				MessageStore.getInstance(context).sendListQuery(message);
				context.sendBroadcast(intent);
			}
		}
	}
}
