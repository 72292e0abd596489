/*
 * Scrolls the group message list to its last row 600 ms after the click, by posting
 * GroupScrollToBottomRunnable to a Handler created on the clicking thread.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

public class GroupScrollToBottomClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public GroupScrollToBottomClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Handler handler = new Handler();
		// A new Handler is created for each click, and each click posts its own delayed scroll.
		handler.postDelayed(new GroupScrollToBottomRunnable(this), 600);
	}
}
