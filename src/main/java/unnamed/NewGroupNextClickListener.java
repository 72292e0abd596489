/*
 * Moves from naming a new group to adding members. The trimmed name is written into the shared
 * edited group held by RequestConfig, and a new group is created if none exists yet. The member
 * screen starts, with flags that clear the current task, only when the activity's group check
 * passes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.GroupMemberAddActivity;
import com.zenderia.chatoholic.NewGroupCreateActivity;

public class NewGroupNextClickListener implements View.OnClickListener {
    final NewGroupCreateActivity activity;

    public NewGroupNextClickListener(NewGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The trimmed text from the group name field is what goes into setGroupName.
        String groupName = NewGroupCreateActivity.getGroupNameInput(this.activity).getText().toString().trim();
        ChatGroup chatRoom = RequestConfig.getInstance().getEditedGroup();
        // Reusing an existing edited group keeps anything set on it earlier. The name is stored
        // even when the check below fails.
        if (chatRoom == null) {
            chatRoom = new ChatGroup();
        }
        chatRoom.setGroupName(groupName);
        RequestConfig.getInstance().setEditedGroup(chatRoom);
        if (NewGroupCreateActivity.isGroupValid(this.activity)) {
            NewGroupCreateActivity.setIntent(this.activity, new Intent(this.activity, GroupMemberAddActivity.class));
            NewGroupCreateActivity.getIntent(this.activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NewGroupCreateActivity.getIntent(this.activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(NewGroupCreateActivity.getIntent(this.activity));
        }
    }
}
