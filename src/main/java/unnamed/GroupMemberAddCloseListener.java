/*
 * Click handler that closes the member-add screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupMemberAddActivity;

//Close Listner of Add Member
public class GroupMemberAddCloseListener
        implements View.OnClickListener {
    final GroupMemberAddActivity activity;

    public GroupMemberAddCloseListener(GroupMemberAddActivity groupMemberAddActivity) {
        this.activity = groupMemberAddActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
