/*
 * Receiver for incoming group push messages. Each broadcast rebuilds the messaging screen's list
 * from the messages stored for the current group, then plays a notification sound, refreshes the
 * adapter and scrolls to the last message. The list is cleared, or created when it is null, before
 * refilling, so each broadcast replaces the whole list instead of appending to it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiver
        extends BroadcastReceiver {
    final GroupMessagingActivity activity;

    public MessageReceiver(GroupMessagingActivity groupMessagingActivity) {
        super();
        this.activity = groupMessagingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(GroupMessagingActivity.getLogTag(), "Inside onReceive: BroadcastReceiver :Receiving push messages");
        // A wake lock is held while the stored messages are read and added, and is released before
        // the sound and UI refresh.
        WakeLockManager.acquireWakeLock(this.activity.getApplicationContext());
        if (GroupMessagingActivity.getMessages(this.activity) != null) {
            GroupMessagingActivity.getMessages(this.activity).clear();
        } else {
            GroupMessagingActivity.setMessages(this.activity, new ArrayList());
        }
        // Stored messages are looked up by the current group's id.
        GroupMessagingActivity.setStoredMessages(this.activity, this.activity.messageStore.getFriendList(GroupMessagingActivity.getHuddle(this.activity).getGroupId()));
        List storedMessages = GroupMessagingActivity.getStoredMessages(this.activity);
        for (int i = 0; i < storedMessages.size(); i++) {
            GroupMessage groupMessage = (GroupMessage) storedMessages.get(i);
            // Each stored message is added through addMessage, with its media type converted to an
            // int.
            this.activity.addMessage(groupMessage.getUserId(), groupMessage.getText(), Integer.valueOf(groupMessage.getMediaType()).intValue(), groupMessage.getSenderDateTime(), groupMessage.getUserName());
        }
        WakeLockManager.releaseWakeLock();
        GroupMessagingActivity.playNotificationSound(this.activity);
        GroupMessagingActivity.getMessageAdapter(this.activity).notifyDataSetChanged();
        // Selects the last index, so with five messages the list jumps to position 4.
        GroupMessagingActivity.getMessageList(this.activity).setSelection(GroupMessagingActivity.getMessages(this.activity).size() - 1);
        Log.d(GroupMessagingActivity.getLogTag(), "Exiting onReceive: BroadcastReceiver :Receiving push messages");
    }
}
