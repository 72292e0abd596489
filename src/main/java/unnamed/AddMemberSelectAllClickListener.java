/*
 * On each click, applies the select-all checkbox's state to the member adapter: checked selects
 * every member, and unchecked clears the whole selection.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.AddMemberInGroupActivity;

//Behave on Select All Friends of Add Member
public class AddMemberSelectAllClickListener
        implements View.OnClickListener {
    final AddMemberInGroupActivity activity;

    public AddMemberSelectAllClickListener(AddMemberInGroupActivity addMemberInGroupActivity) {
        this.activity = addMemberInGroupActivity;
    }

    @Override
    public void onClick(View view) {
        if (AddMemberInGroupActivity.getSelectAllCheckBox(this.activity).isChecked()) {
            AddMemberInGroupActivity.getMemberAdapter(this.activity).selectAll();
        } else {
            AddMemberInGroupActivity.getMemberAdapter(this.activity).clearSelection();
        }
    }
}
