/*
 * Broadcast receiver for the messaging screen that rebuilds the visible conversation each time a
 * push broadcast arrives. It reloads every stored message between the current friend and the
 * session user and adds each one back to the activity. It then plays a sound and scrolls to the
 * newest entry. A wake lock is held while the messages reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenderia.chatoholic.MessagingActivity;

import java.util.ArrayList;
import java.util.List;

public class PushMessageReceiver extends BroadcastReceiver {

	final MessagingActivity activity;
	
	public PushMessageReceiver(MessagingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(MessagingActivity.getLogTag(), "Inside onReceive: BroadcastReceiver :Receiving push messages");
		WakeLockManager.acquireWakeLock(activity.getApplicationContext());
		
		// The list is cleared or created so that the stored records below replace what was shown
		// instead of being added after it.
		if(MessagingActivity.getMessages(activity) != null){
			MessagingActivity.getMessages(activity).clear();
		}
		else{
			MessagingActivity.setMessages(activity, new ArrayList());
		}

		MessagingActivity.setMessageRecords(activity, activity.messageStore.getFriendListFor(MessagingActivity.getFriend(activity).getUserId(), MessagingActivity.getUserSession(activity).getUserId() ));

		for (ChatMessage message : (List<ChatMessage>) MessagingActivity.getMessageRecords(activity)) {				
			activity.addMessage(message.getUserId(), message.getMessage(), Integer.valueOf(message.getMessageType()).intValue(), message.getTimestamp());
		}		
		WakeLockManager.releaseWakeLock();
		MessagingActivity.playNotificationSound(activity);
		MessagingActivity.getAdapter(activity).notifyDataSetChanged();
		// Selecting the last index scrolls the list to the newest message.
		MessagingActivity.getMessageList(activity).setSelection(MessagingActivity.getMessages(activity).size()-1);
		Log.d(MessagingActivity.getLogTag(), "Exiting onReceive: BroadcastReceiver :Receiving push messages");
	}
}
