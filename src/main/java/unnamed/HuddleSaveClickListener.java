/*
 * Collects the trimmed name, the user id and the group id into a fresh parameter map on the
 * activity, then starts GroupNameUpdateTask for the update.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ChangeHuddleNameActivity;

import java.util.HashMap;

//Save the new huddle subject
public class HuddleSaveClickListener
        implements View.OnClickListener {
    final ChangeHuddleNameActivity activity;

    public HuddleSaveClickListener(ChangeHuddleNameActivity changeHuddleNameActivity) {
        this.activity = changeHuddleNameActivity;
    }

    @Override
    public void onClick(View view) {
        // There is no emptiness check, so a blank field sends an empty name.
        String name = ChangeHuddleNameActivity.getNameInput(this.activity).getText().toString().trim();
        // A new map on each tap keeps values from an earlier tap from carrying over.
        ChangeHuddleNameActivity.setParams(this.activity, new HashMap());
        ChangeHuddleNameActivity.getParams(this.activity).put("userId", ChangeHuddleNameActivity.getPreferenceStore(this.activity).getUserId());
        ChangeHuddleNameActivity.getParams(this.activity).put("groupId", this.activity.huddle.getGroupId());
        ChangeHuddleNameActivity.getParams(this.activity).put("name", name);
        new GroupNameUpdateTask(this.activity).execute(new Void[0]);
    }
}
