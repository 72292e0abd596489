/*
 * Confirm handler for the leave-group dialog on the group-messaging screen. It builds a new
 * leave-request map from the user id in preferences and the current group's id, then starts
 * LeaveGroupTask.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.HashMap;

// Leave Group Confirmation yes and exiting group from list
public class LeaveGroupConfirmListener
        implements DialogInterface.OnClickListener {
    final GroupMessagingActivity activity;

    public LeaveGroupConfirmListener(GroupMessagingActivity groupMessagingActivity) {
        this.activity = groupMessagingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A new map replaces any earlier one, and it is filled before the task is started.
        GroupMessagingActivity.setLeaveParams(this.activity, new HashMap());
        GroupMessagingActivity.getLeaveParams(this.activity).put("userId", GroupMessagingActivity.getPreferences(this.activity).getUserId());
        GroupMessagingActivity.getLeaveParams(this.activity).put("groupId", GroupMessagingActivity.getHuddle(this.activity).getGroupId());
        new LeaveGroupTask(this.activity).execute(new Void[0]);
    }
}
