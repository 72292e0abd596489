/*
 * Click handler for the reset password form. Once the form passes validation, it puts the
 * logged-in user's details and the new password into the activity's request map and starts the
 * reset task. An invalid form does nothing here.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ResetForgotPasswordActivity;

import java.util.HashMap;

public class ResetPasswordClickListener implements View.OnClickListener
{
    final ResetForgotPasswordActivity activity;

    public ResetPasswordClickListener(ResetForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (ResetForgotPasswordActivity.isFormValid(activity))
        {
            // Assumes a logged-in user is set. A null user would throw at the first put.
            UserProfile user = RequestConfig.getInstance().getLoggedInUser();
            // The password is trimmed, so leading and trailing spaces are dropped.
            ResetForgotPasswordActivity.setNewPassword(activity, ResetForgotPasswordActivity.getNewPasswordEdit(activity).getText().toString().trim());
            // A fresh map is made on each click, so values from an earlier attempt never carry
            // over.
            ResetForgotPasswordActivity.setResetParams(activity, new HashMap<String, String>());
            ResetForgotPasswordActivity.getResetParams(activity).put("userId", user.getUserId());
            ResetForgotPasswordActivity.getResetParams(activity).put("username", user.getUsername());
            ResetForgotPasswordActivity.getResetParams(activity).put("emailid", user.getEmail());
            ResetForgotPasswordActivity.getResetParams(activity).put("password", ResetForgotPasswordActivity.getNewPassword(activity));
            new ResetPasswordTask(activity).execute();
        }
    }
}
