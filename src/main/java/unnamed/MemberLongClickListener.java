/*
 * Long-press handler for the group-info member list that opens the member options dialog for
 * members other than the current user.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenderia.chatoholic.GroupInfoActivity;

public class MemberLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final GroupInfoActivity activity;

    public MemberLongClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        // The list position maps directly to the member adapter's item.
        ChatListItem member = this.activity.memberAdapter.getItemAt(i);
        // Other members can only be removed while the group has more than three
        if (!this.activity.userId.equalsIgnoreCase(member.getUserId()) && GroupInfoActivity.getMembers(this.activity).size() > 3) {
            // With four members, a long press on someone else opens the dialog; with three,
            // nothing happens.
            GroupInfoActivity.showMemberDialog(this.activity, member);
        }
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
