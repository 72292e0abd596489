/*
 * Click handler for the select-all checkbox on the member-add screen. It reads the checkbox state
 * after the click and either selects every friend in the adapter or clears the selection to match.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupMemberAddActivity;

//Behave on Select All Friends
public class SelectAllClickListener
        implements View.OnClickListener {
    final GroupMemberAddActivity activity;

    public SelectAllClickListener(GroupMemberAddActivity groupMemberAddActivity) {
        this.activity = groupMemberAddActivity;
    }

    @Override
    public void onClick(View view) {
        if (GroupMemberAddActivity.getCheckBox(this.activity).isChecked()) {
            GroupMemberAddActivity.getAdapter(this.activity).selectAll();
        } else {
            GroupMemberAddActivity.getAdapter(this.activity).clearSelection();
        }
    }
}
