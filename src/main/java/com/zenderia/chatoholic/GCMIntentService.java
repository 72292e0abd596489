/*
 * Receives Google Cloud Messaging callbacks and turns them into app state and status-bar
 * notifications. Registration stores a non-empty id in SessionPrefs and RequestConfig and passes
 * it to GcmServerClient, and unregistration is passed to GcmServerClient as well. onMessage sorts
 * each push by its extras into a chat message (msg plus isgroup), a friend request (newfrnd) or a
 * group notice (message plus isgroup), and hands each to MessageDispatcher. The static show
 * methods build the notifications; the chat and group ones record the conversation to open in
 * InstanceHolder or StateHolder before building the intent.
 */
package com.zenderia.chatoholic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.RequestConfig;
import unnamed.ChatListItem;
import unnamed.InstanceHolder;
import unnamed.GcmServerClient;
import unnamed.ChatGroup;
import unnamed.StateHolder;
import unnamed.HtmlUtils;
import unnamed.MessageDispatcher;
import unnamed.SessionPrefs;

/**
 * IntentService responsible for handling GCM messages.
 */


public class GCMIntentService extends GCMBaseIntentService 
{
	/**
	 * Constructor
	 */
	public GCMIntentService() 
	{
		super("YOUR_GCM_SENDER_ID");
		Log.d("GCMIntentService","GCMIntentService() Constructor");
	}

	/**
	 * Method called on device registered
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) 
	{ 
		Log.i("GCMIntentService", "Device registered");
		// Only a non-null, non-empty id is stored, but registerDevice is called in every case,
		// even with null or an empty id.
		if(registrationId!=null&&!registrationId.equals(""))
		{
			SessionPrefs session = new SessionPrefs(context);
			session.setGcmId(registrationId);
			RequestConfig.getInstance().setRegistrationId(registrationId);
		}
		GcmServerClient.registerDevice(context,registrationId,null,registrationId);
	}


	/**
	 * Method called on device unregistred.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.i("GCMIntentService", "Device unregistered");
		GcmServerClient.unregisterDevice(context, registrationId);
	}

	/**
	 * Method called on Receiving a new message.
	 */
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Log.i("GCMIntentService", "Received message");

		Log.d("GCMIntentService","total response:"+intent.getExtras());
		// AppContextHolder is set to the service context before any branch runs, so the dispatch
		// below finds a context there.
		AppContextHolder.getInstance().setContext(context);
		// The checks are tried in order: msg with isgroup, then newfrnd, then message with
		// isgroup. A push that matches none of them, for example msg without isgroup, is logged
		// and otherwise ignored.
		if(intent.getExtras().containsKey("msg")&&intent.getExtras().containsKey("isgroup"))
		{
			Log.d("GCMIntentService","total response:"+intent.getExtras());
			Log.d("GCMIntentService","Original Received Message : " + intent.getExtras().getString("msg").toString());
			// The msg payload goes through HtmlUtils.toUtf8 before JSON parsing; the group-notice
			// branch uses escapeHtml instead.
			String msg = HtmlUtils.toUtf8(intent.getExtras().getString("msg").toString());

			Log.d("GCMIntentService","After UTF-8 Converting Message : " + msg);

			ChatListItem friend = new ChatListItem();

			ChatGroup info = new ChatGroup();
			String mimeType = null;
			String messageText = null;
			String messageId = null;
			String timeStamp = null;

			try 
			{
				// Fields are read in the order id, messagetext, img, timestamp, and getString
				// throws at the first missing key. For example, a payload with no img key leaves
				// mimeType and timeStamp null while messageId and messageText are set.
				JSONObject jObject = new JSONObject(msg);
				messageId = jObject.getString("id");				
				messageText = jObject.getString("messagetext");
				mimeType = jObject.getString("img");
				timeStamp = jObject.getString("timestamp");
			}
			catch (JSONException e) 
			{
				// A parse failure is only printed; processing goes on with whatever fields were
				// read before the failure.
				e.printStackTrace();
			} 
			String userId = intent.getExtras().getString("fid");
			String userName = intent.getExtras().getString("funame");
			String displayName = intent.getExtras().getString("ffullname");



			// An isgroup value of "1", in any case, means a group message; any other value goes to
			// the one-to-one branch.
			if(intent.getExtras().getString("isgroup").equalsIgnoreCase("1"))
			{

				String groupId = intent.getExtras().getString("group_id");
				String groupName = intent.getExtras().getString("group_name");
				String groupIcon = intent.getExtras().getString("group_icon");

				// Extras map onto the ChatGroup setters as written: fid goes into senderId,
				// ffullname into senderName, group_icon into groupIcon, and group_name into
				// groupName. The logs below and showGroupNotification read them back under the
				// same names.
				info.setSenderId(userId);
				info.setSenderName(displayName);
				info.setGroupIcon(groupIcon);
				info.setArchived(true);
				info.setGroupId(groupId);
				info.setGroupName(groupName);


				Log.d("GCMIntentService","UserId: " + info.getSenderId());
				Log.d("GCMIntentService","Username: " + info.getSenderName());
				Log.d("GCMIntentService","Group Icon: " + info.getGroupIcon());
				Log.d("GCMIntentService","Group Id: " + info.getGroupId());
				Log.d("GCMIntentService","Group Name: " + info.getGroupName());
				Log.d("GCMIntentService","Message Id: " + messageId);
				Log.d("GCMIntentService","Message Text: " + messageText);
				Log.d("GCMIntentService","Message Type: " + mimeType);
				Log.d("GCMIntentService","Message Time Stamp:" + timeStamp);

				// The message is dropped only when both the text and the img value are null. For
				// example, a payload with no id key makes JSON reading stop at once, leaves every
				// field null and ends here.
				if(messageText == null && mimeType == null)
				{
					Log.e("GCMIntentService","Invalid Message Received" + mimeType);
				}
				else
				{
					MessageDispatcher.handleIncomingGroupMessage(context, messageId, messageText, mimeType,timeStamp,info);

				}
			}
			else
			{

				// The title gets funame and the subtitle gets ffullname; showChatNotification
				// later uses the subtitle as the notification title.
				friend.setUserId(userId);
				friend.setTitle(userName);
				friend.setSubtitle(displayName);

				Log.d("GCMIntentService","UserId: " + friend.getUserId());
				Log.d("GCMIntentService","Username: " + friend.getTitle());
				Log.d("GCMIntentService","Full Name: " + friend.getSubtitle());
				Log.d("GCMIntentService","Message Id: " + messageId);
				Log.d("GCMIntentService","Message Text: " + messageText);
				Log.d("GCMIntentService","Message Type: " + mimeType);
				Log.d("GCMIntentService","Message Time Stamp:" + timeStamp);

				if(messageText == null && mimeType == null)
				{
					Log.e("GCMIntentService","Invalid Message Received" + mimeType);
				}
				else
				{
					MessageDispatcher.handleIncomingMessage(context, messageId, messageText, mimeType,timeStamp,friend);
				}
			}
		}
		else if(intent.getExtras().containsKey("newfrnd"))
		{
			// The newfrnd value is used as the notification text after the friend-request
			// broadcast is sent.
			String name = intent.getExtras().getString("newfrnd");

			MessageDispatcher.broadcastFriendRequest(context);

			showFriendRequestNotification(context, name);
		}
		else if(intent.getExtras().containsKey("message")&&intent.getExtras().containsKey("isgroup"))
		{
			Log.d("GCMIntentService","total response:"+intent.getExtras());
			Log.d("GCMIntentService","Original Received Message : " + intent.getExtras().getString("message").toString());
			String msg = HtmlUtils.escapeHtml(intent.getExtras().getString("message").toString());
			String isGroup = intent.getExtras().getString("isgroup");
			String groupID = intent.getExtras().getString("groupId");
			String groupName = intent.getExtras().getString("groupName");
			// Only an isgroup value of "1" acts; any other value with a message key is ignored.
			if(isGroup.equalsIgnoreCase("1"))
			{

				MessageDispatcher.handleRemovedFromGroup(context,groupID,msg,groupName,isGroup);
			}

		}
	}


	/**
	 * Method called on receiving a deleted message
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) 
	{
		Log.i("GCMIntentService", "Received deleted messages notification");
		getString(R.string.app_name_messages_deleted, total);
	}

	/**
	 * Method called on Error
	 */
	@Override
	public void onError(Context context, String errorId) 
	{
		Log.i("GCMIntentService", "Received error: " + errorId);
	}

	/**
	 * Method called on a recoverable error
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) 
	{
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// The result of GCMBaseIntentService's own handling is returned unchanged.
		return super.onRecoverableError(context, errorId);
	}

	public static void showPlainNotification(Context context, String message, String from) 
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent();
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		// The message is HTML-escaped for both the ticker and the body, while the chat and group
		// notifications unescape theirs.
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_status_bar).setTicker(HtmlUtils.escapeHtml(message)).setWhen(when)
				.setContentTitle(from).setContentText(HtmlUtils.escapeHtml(message)).setContentIntent(contentIntent).build();

		// The notification clears itself when tapped, and it uses the default sound and vibration.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// All four show methods post with id 0, so each notification replaces whichever of them
		// was posted last.
		notificationManager.notify(0, notification);
	}

	public static void showChatNotification(Context context, String message,ChatListItem friend) 
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String from = friend.getSubtitle();
		Intent notificationIntent = new Intent(context, MessagingActivity.class);
		// The target friend goes to InstanceHolder.setFriendToOpen; the intent itself carries no
		// extras.
		InstanceHolder.setFriendToOpen(friend);
		Log.d("GCMIntentService","Notification User Id : " + friend.getUserId());
		// NEW_TASK is needed because this can start an activity from a non-activity context;
		// CLEAR_TASK clears that task, so MessagingActivity becomes the only activity in it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


		// Request code 0 and flags 0 let an existing matching PendingIntent be reused; this works
		// because the target friend is read from InstanceHolder, not from intent extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_status_bar).setTicker(HtmlUtils.unescapeHtml(message)).setWhen(when)
				.setContentTitle(from).setContentText(HtmlUtils.unescapeHtml(message)).setContentIntent(contentIntent).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(0, notification);
	}

	public static void showGroupNotification(Context context, String message,ChatGroup info) 
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The title comes from getGroupName(), which onMessage fills from the group_name extra.
		String from = info.getGroupName();
		Intent notificationIntent = new Intent(context, GroupMessagingActivity.class);
		StateHolder.setGroupToOpen(info);
		Log.d("GCMIntentService","Notification User Id : " + info.getSenderId());
		// Unlike the chat notification, only NEW_TASK is set, so activities already in the task
		// are kept.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_status_bar).setTicker(HtmlUtils.unescapeHtml(message)).setWhen(when)
				.setContentTitle(from).setContentText(HtmlUtils.unescapeHtml(message)).setContentIntent(contentIntent).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(0, notification);
	}


	public static void showFriendRequestNotification(Context context, String message) 
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		String from = context.getString(R.string.app_name);
		Intent notificationIntent;
		Bundle bundle = new Bundle();
		// PendingRequestActivity receives isBack set to true as an intent extra.
		bundle.putBoolean("isBack", true);
		notificationIntent = new Intent(context, PendingRequestActivity.class);
		Log.d("GCMIntentService","isBack:  " + bundle.getBoolean("isBack"));
		notificationIntent.putExtras(bundle);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT puts this intent's extras into any matching PendingIntent that
		// already exists.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// This notification uses the noti_logo icon and shows the message text without escaping
		// it.
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.noti_logo).setTicker(message).setWhen(when)
				.setContentTitle(from).setContentText(message).setContentIntent(contentIntent).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(0, notification);
	}
}
