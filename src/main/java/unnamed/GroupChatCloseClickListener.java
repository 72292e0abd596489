/*
 * Leaves the group chat by sending the activity to its friend list when the close control is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

public class GroupChatCloseClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public GroupChatCloseClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		GroupMessagingActivity.navigateToFriendList(activity);
	}
}
