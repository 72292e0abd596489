package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ProfileActivity;

public class ProfileClickListener
        implements View.OnClickListener {
    final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(View view) {
        ProfileActivity.openImageSourceDialog(this.activity);
    }
}
