/*
 * Finishes the group creation activity when the attached view is tapped, so the back stack shows
 * the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.NewGroupCreateActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    final NewGroupCreateActivity activity;

    public CloseActivityClickListener(NewGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
