/*
 * Closes the forgot-password screen when its back control is tapped, returning to whatever
 * activity lies beneath it.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ForgotPasswordActivity;

public class ForgotPasswordBackListener implements View.OnClickListener
{
    final ForgotPasswordActivity activity;

    public ForgotPasswordBackListener(ForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
