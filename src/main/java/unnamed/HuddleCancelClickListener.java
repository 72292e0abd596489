/*
 * Cancel button handler for the huddle name screen; it calls the activity's static close method
 * without saving the typed name.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ChangeHuddleNameActivity;

//Close the huddle subject screen
public class HuddleCancelClickListener
        implements View.OnClickListener {
    final ChangeHuddleNameActivity activity;

    public HuddleCancelClickListener(ChangeHuddleNameActivity changeHuddleNameActivity) {
        this.activity = changeHuddleNameActivity;
    }

    @Override
    public void onClick(View view) {
        ChangeHuddleNameActivity.closeActivity(this.activity);
    }
}
