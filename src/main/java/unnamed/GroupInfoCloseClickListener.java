/*
 * Closes the group info screen when its close control is tapped, returning to the previous
 * activity.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupInfoActivity;

public class GroupInfoCloseClickListener
        implements View.OnClickListener {
    final GroupInfoActivity activity;

    public GroupInfoCloseClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
