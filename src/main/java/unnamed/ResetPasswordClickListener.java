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
            UserProfile user = RequestConfig.getInstance().getSecondary();
            ResetForgotPasswordActivity.setEmail(activity, ResetForgotPasswordActivity.getNewPasswordEdit(activity).getText().toString().trim());
            ResetForgotPasswordActivity.setResultMap(activity, new HashMap<String, String>());
            ResetForgotPasswordActivity.getResultMap(activity).put("userId", user.getLastReadId());
            ResetForgotPasswordActivity.getResultMap(activity).put("username", user.getUsername());
            ResetForgotPasswordActivity.getResultMap(activity).put("emailid", user.getPhone());
            ResetForgotPasswordActivity.getResultMap(activity).put("password", ResetForgotPasswordActivity.getEmail(activity));
            new ResetPasswordTask(activity).execute();
        }
    }
}
