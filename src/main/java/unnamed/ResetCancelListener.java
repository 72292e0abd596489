/*
 * Closes the reset password screen when clicked, which returns to the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ResetForgotPasswordActivity;

public class ResetCancelListener implements View.OnClickListener
{
    final ResetForgotPasswordActivity activity;

    public ResetCancelListener(ResetForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
