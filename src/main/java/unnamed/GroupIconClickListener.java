/*
 * Click handler on the group icon screen that asks the activity to show its dialog for choosing an
 * image source.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupIconChangeActivity;

public class GroupIconClickListener implements View.OnClickListener {

	final GroupIconChangeActivity activity;

	public GroupIconClickListener(GroupIconChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		GroupIconChangeActivity.showImageSourceDialog(activity);
	}
}
