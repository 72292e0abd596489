/*
 * Save button of the change password screen. Once the activity's validation passes, it fills a new
 * map with the stored user's id, username and email plus the old and new passwords, then starts
 * ChangePasswordTask. Nothing happens when validation fails.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ChangePassActivity;

import java.util.HashMap;

public class PasswordSaveClickListener implements View.OnClickListener {

    final ChangePassActivity activity;

    public PasswordSaveClickListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChangePassActivity.isPasswordValid(activity)) {
            UserProfile user = ChangePassActivity.getPreferenceStore(activity).loadUser();
            // The new password is kept on the activity as well as in the map under "password".
            ChangePassActivity.setNewPassword(activity, ChangePassActivity.getNewPasswordInput(activity).getText().toString());
            ChangePassActivity.setParams(activity, new HashMap<String, String>());
            ChangePassActivity.getParams(activity).put("userId", user.getUserId());
            ChangePassActivity.getParams(activity).put("username", user.getUsername());
            ChangePassActivity.getParams(activity).put("emailid", user.getEmail());
            // The old and new passwords are sent untrimmed, exactly as typed.
            ChangePassActivity.getParams(activity).put("oldpassword", ChangePassActivity.getCurrentPasswordInput(activity).getText().toString());
            ChangePassActivity.getParams(activity).put("password", ChangePassActivity.getNewPassword(activity));
            new ChangePasswordTask(activity).execute();
        }
    }
}
