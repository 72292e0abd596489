/*
 * Starts a password reset when submit is tapped. Only an address that passes isEmailValid is
 * trimmed, stored on the activity and sent by a new ForgotPasswordTask.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ForgotPasswordActivity;

public class ForgotPasswordSubmitListener implements View.OnClickListener
{
    final ForgotPasswordActivity activity;

    public ForgotPasswordSubmitListener(ForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (ForgotPasswordActivity.isEmailValid(activity))
        {
            // Stored before the task starts because ForgotPasswordTask reads the address back
            // through getEmail in its background step.
            ForgotPasswordActivity.setEmail(activity, ForgotPasswordActivity.getEmailField(activity).getText().toString().trim());
            new ForgotPasswordTask(activity).execute();
        }
    }
}
