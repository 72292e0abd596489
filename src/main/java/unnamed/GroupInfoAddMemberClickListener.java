/*
 * Opens the add-member screen with candidates taken from the cached friend list minus the group's
 * current members. The filtered list goes through the RequestConfig singleton rather than the
 * intent, so it must be set before startActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.AddMemberInGroupActivity;
import com.zenderia.chatoholic.GroupInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAddMemberClickListener
        implements View.OnClickListener {
    final GroupInfoActivity activity;

    public GroupInfoAddMemberClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // A copy, so the cached friends (the new-group candidates) keep the members
        List friendList = new ArrayList(RequestConfig.getInstance().getFriendList());
        // Drop friends that are already members of the group
        for (int i2 = 0; i2 < GroupInfoActivity.getMembers(this.activity).size(); i2++) {
            for (int i = 0; i < friendList.size(); i++) {
                // Matching is by user id, ignoring case. The break removes at most one friend per
                // member, so a friend listed twice still appears once.
                if (((ChatListItem) friendList.get(i)).getUserId().equalsIgnoreCase(((ChatListItem) GroupInfoActivity.getMembers(this.activity).get(i2)).getUserId())) {
                    friendList.remove(i);
                    break;
                }
            }
        }
        RequestConfig.getInstance().setMemberCandidates(friendList);
        Intent intent = new Intent(GroupInfoActivity.getContext(this.activity), AddMemberInGroupActivity.class);
        this.activity.startActivity(intent);
    }
}
