/*
 * Posted to the UI thread after a text send fails. It shows a long toast from a string resource
 * and removes the last message entry, which the send listener added before sending. The entry is
 * cast to MediaItem before removal, then the list is refreshed and rescrolled.
 */
package unnamed;

import android.widget.Toast;

import com.zenderia.chatoholic.MessagingActivity;

class ChatSendFailedRunnable implements Runnable {
    final ChatSendMessageThread parent;

    ChatSendFailedRunnable(ChatSendMessageThread parent) {
        this.parent = parent;
    }

    public void run() {
        Toast.makeText(this.parent.parent.activity.getApplicationContext(), 2131427424, Toast.LENGTH_LONG).show();
        MediaItem tempData = (MediaItem) MessagingActivity.getMessages(this.parent.parent.activity).get(MessagingActivity.getMessages(this.parent.parent.activity).size() - 1);
        MessagingActivity.getMessages(this.parent.parent.activity).remove(tempData);
        MessagingActivity.getAdapter(this.parent.parent.activity).notifyDataSetChanged();
        MessagingActivity.getMessageList(this.parent.parent.activity).setSelection(MessagingActivity.getMessages(this.parent.parent.activity).size() - 1);
    }
}
