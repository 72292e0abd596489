/*
 * Click handler on the group icon screen that closes the screen by finishing its activity, with no
 * other work done.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupIconChangeActivity;

public class CancelClickListener implements View.OnClickListener {

	final GroupIconChangeActivity activity;

	public CancelClickListener(GroupIconChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
