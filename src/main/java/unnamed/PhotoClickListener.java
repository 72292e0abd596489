/*
 * Opens the group photo choice dialog when the attached view is tapped, through a static trigger
 * on the group creation activity.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.NewGroupCreateActivity;

public class PhotoClickListener implements View.OnClickListener {
    final NewGroupCreateActivity activity;

    public PhotoClickListener(NewGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NewGroupCreateActivity.triggerImageDialog(this.activity);
    }
}
