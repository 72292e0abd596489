/*
 * On a tap, waits 600 ms on the current thread's looper, then lets ChatScrollToBottomRunnable
 * scroll the message list to its last entry.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.zenderia.chatoholic.MessagingActivity;

public class ChatScrollToBottomClickListener implements View.OnClickListener {
    final MessagingActivity activity;

    public ChatScrollToBottomClickListener(MessagingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new Handler().postDelayed(new ChatScrollToBottomRunnable(this), 600);
    }
}
