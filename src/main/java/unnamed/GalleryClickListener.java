/*
 * Dialog choice that opens the system content picker limited to images for the profile screen. The
 * pick returns to ProfileActivity's result handler under request code 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenderia.chatoholic.ProfileActivity;

public class GalleryClickListener
        implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    public GalleryClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT, null).setType("image/*"), 1);
    }
}
