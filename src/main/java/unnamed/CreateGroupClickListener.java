/*
 * Click handler that starts group creation from the member-picking screen. It checks that the user
 * has friends and a selection, fills a new request map with the edited group's icon and name and
 * the selected ids, then runs CreateGroupTask, which reads that map in the background.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupMemberAddActivity;

import java.util.HashMap;

//Create huddle setting listner on create from other friends

public class CreateGroupClickListener
        implements View.OnClickListener {
    final GroupMemberAddActivity activity;

    public CreateGroupClickListener(GroupMemberAddActivity groupMemberAddActivity) {
        this.activity = groupMemberAddActivity;
    }

    @Override
    public void onClick(View view) {
        // With no friends the user is told to add friends first; with friends but a null
        // selection, to pick at least one member.
        if (GroupMemberAddActivity.getFriends(this.activity).size() != 0) {
            String selectedIds = GroupMemberAddActivity.getAdapter(this.activity).getSelectedIds();
            if (selectedIds != null) {
                // RequestConfig must already hold the group being edited, since its icon and name
                // go into the request.
                ChatGroup group = RequestConfig.getInstance().getEditedGroup();
                // A fresh map per click means keys from an earlier attempt never carry over into
                // this request.
                GroupMemberAddActivity.setSelectedMap(this.activity, new HashMap());
                GroupMemberAddActivity.getSelectedMap(this.activity).put("image", group.getGroupIcon());
                GroupMemberAddActivity.getSelectedMap(this.activity).put("frnduserid", selectedIds);
                GroupMemberAddActivity.getSelectedMap(this.activity).put("name", group.getGroupName());
                new CreateGroupTask(this.activity).execute(new Void[0]);
                return;
            }
            AppUtils.showToast(GroupMemberAddActivity.getContext(this.activity), "Please select atleast 1 Member");
            return;
        }
        AppUtils.showToast(GroupMemberAddActivity.getContext(this.activity), "First Add friend for Huddle Messaging");
    }
}
