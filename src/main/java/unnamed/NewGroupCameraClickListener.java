/*
 * Dialog choice that starts the system camera with the image capture intent. It uses request code
 * 0, which the group creation activity's result callback receives back.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenderia.chatoholic.NewGroupCreateActivity;

public class NewGroupCameraClickListener implements DialogInterface.OnClickListener {
    final NewGroupCreateActivity activity;

    public NewGroupCameraClickListener(NewGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
    }
}
