/*
 * Sends one group message on its own thread with the parameter map built by
 * GroupSendMessageClickListener. If the call succeeds and the server reply accepts the message, it
 * saves a GroupMessage built from those parameters and the returned id. Otherwise it posts
 * GroupSendFailedRunnable to the listener's handler.
 */
package unnamed;

import android.util.Log;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.HashMap;

class GroupSendMessageThread extends Thread {

	final GroupSendMessageClickListener owner;
	/**
	 * The map is keyed by "userId", "groupId", "msg" and "timestamp"; this thread reads only "msg"
	 * and "timestamp".
	 */
	private final HashMap params;

	GroupSendMessageThread(GroupSendMessageClickListener owner, HashMap params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run() {

		if (GroupMessagingActivity.getSocialService().sendGroupMessage(this.params)) {

			// Acceptance depends on this exact reply text, compared ignoring case. Any other text
			// counts as a rejection.
			if (RequestConfig.getInstance().getSendMessageReply().equalsIgnoreCase("Message sent successfully")) {

				String messageId = RequestConfig.getInstance().getSentMessageId();

				GroupMessage message = new GroupMessage();
				message.setId(messageId);
				message.setGroupId(GroupMessagingActivity.getHuddle(owner.activity).getGroupId());
				message.setUserId(GroupMessagingActivity.getPreferences(owner.activity).getUserId());
				message.setText((String) params.get("msg"));
				// Media type "0" matches the 0 the click listener passes when it shows the message
				// locally.
				message.setMediaType(String.valueOf(0));
				message.setSenderDateTime((String) params.get("timestamp"));
				message.setUserName(GroupMessagingActivity.getPreferences(owner.activity).loadUser().getUsername());

				Log.d(GroupMessagingActivity.getLogTag(), "UserName:  " + message.getUserName());

				owner.activity.messageStore.sendListQuery(message);
			} else {
				// The server refused the message.
				owner.handler.post(new GroupSendFailedRunnable(this));
			}
		} else {
			// The call itself failed.
			owner.handler.post(new GroupSendFailedRunnable(this));
		}
	}
}
