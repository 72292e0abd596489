package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.GroupMessagingActivity;

// Handles the dialog dismiss action
public class DismissDialogListener
        implements DialogInterface.OnClickListener {
    final GroupMessagingActivity activity;

    public DismissDialogListener(GroupMessagingActivity groupMessagingActivity) {
        this.activity = groupMessagingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
