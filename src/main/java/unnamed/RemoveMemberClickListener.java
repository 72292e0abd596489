/*
 * Click handler in the member options dialog that removes a member. It closes the dialog, builds a
 * new request map on the group-info screen holding the current user's id, the member's user id and
 * the group id, and runs RemoveMemberTask with that member so the list can drop it on success.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.GroupInfoActivity;

import java.util.HashMap;

public class RemoveMemberClickListener
        implements View.OnClickListener {
    final GroupInfoActivity activity;
    private final AlertDialog dialog;
    private final ChatListItem friend;

    public RemoveMemberClickListener(GroupInfoActivity groupInfoActivity, AlertDialog alertDialog, ChatListItem chatListItem) {
        this.activity = groupInfoActivity;
        this.dialog = alertDialog;
        this.friend = chatListItem;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed only while it is showing.
        if (this.dialog.isShowing()) {

            this.dialog.dismiss();

        }
        GroupInfoActivity.setMemberMap(this.activity, new HashMap());
        GroupInfoActivity.getMemberMap(this.activity).put("userId", this.activity.userId);
        GroupInfoActivity.getMemberMap(this.activity).put("frnduserid", this.friend.getUserId());
        GroupInfoActivity.getMemberMap(this.activity).put("groupId", GroupInfoActivity.getGroup(this.activity).getGroupId());
        // The member is passed to the task, which returns it on success so the same object can be
        // removed from the list.
        new RemoveMemberTask(this.activity).execute(new ChatListItem[]{friend});
    }
}
