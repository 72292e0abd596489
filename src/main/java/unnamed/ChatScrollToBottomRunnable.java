/*
 * Scrolls the activity's message list to the newest entry by selecting the index one below the
 * message count, reaching the activity through the click listener.
 */
package unnamed;

import com.zenderia.chatoholic.MessagingActivity;

class ChatScrollToBottomRunnable implements Runnable {
    final ChatScrollToBottomClickListener parent;

    ChatScrollToBottomRunnable(ChatScrollToBottomClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        MessagingActivity.getMessageList(this.parent.activity).setSelection(MessagingActivity.getMessages(this.parent.activity).size() - 1);
    }
}
