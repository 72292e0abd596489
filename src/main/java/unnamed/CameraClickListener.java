/*
 * Dialog button handler for the profile screen that starts the system camera-capture intent,
 * whichever button it is attached to, and asks for the picture back under request code 0 in that
 * activity's result callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenderia.chatoholic.ProfileActivity;

public class CameraClickListener
        implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    public CameraClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
    }
}
