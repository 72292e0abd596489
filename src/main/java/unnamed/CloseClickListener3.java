package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

/**
 * Leaves the group chat by navigating back to the friend list.
 */
public class CloseClickListener3 implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public CloseClickListener3(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		GroupMessagingActivity.navigateToFriendList(activity);
	}
}
