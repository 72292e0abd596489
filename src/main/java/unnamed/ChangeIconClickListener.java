/*
 * Click handler on the group-info screen that puts the shown group into the shared RequestConfig
 * singleton and then opens the group icon-change screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.GroupIconChangeActivity;
import com.zenderia.chatoholic.GroupInfoActivity;

public class ChangeIconClickListener
        implements View.OnClickListener {
    final GroupInfoActivity activity;

    public ChangeIconClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // The group is stored before the new screen is started, so the shared slot already holds
        // it when that screen launches.
        RequestConfig.getInstance().setEditedGroup(GroupInfoActivity.getGroup(this.activity));
        Intent intent = new Intent(GroupInfoActivity.getContext(this.activity), GroupIconChangeActivity.class);
        this.activity.startActivity(intent);
    }
}
