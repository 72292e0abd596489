/*
 * Tapping the profile photo opens the activity's image source dialog; the tapped view is not used.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ProfileActivity;

public class ProfilePhotoClickListener
        implements View.OnClickListener {
    final ProfileActivity activity;

    public ProfilePhotoClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(View view) {
        ProfileActivity.openImageSourceDialog(this.activity);
    }
}
