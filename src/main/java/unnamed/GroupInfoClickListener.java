/*
 * Opens the group info screen from the chat when its info control is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.GroupInfoActivity;
import com.zenderia.chatoholic.GroupMessagingActivity;

public class GroupInfoClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public GroupInfoClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		// The stored current group id is set to "-1" before the info activity starts, as the
		// options menu's info item also does.
		GroupMessagingActivity.getPreferences(activity).setCurrentGroupId("-1");
		GroupMessagingActivity.setIntent(activity, new Intent(GroupMessagingActivity.getContext(activity), GroupInfoActivity.class));
		activity.startActivity(GroupMessagingActivity.getIntent(activity));

	}
}
