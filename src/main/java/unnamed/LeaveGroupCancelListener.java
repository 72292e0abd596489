/*
 * Cancel button of the dialog; it only closes the dialog and never reads the held activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.GroupMessagingActivity;

// Handles the dialog dismiss action
public class LeaveGroupCancelListener
        implements DialogInterface.OnClickListener {
    final GroupMessagingActivity activity;

    public LeaveGroupCancelListener(GroupMessagingActivity groupMessagingActivity) {
        this.activity = groupMessagingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
