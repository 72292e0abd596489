/*
 * Click handler on the registration screen that opens the login screen and closes the registration
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.LoginActivity;
import com.zenderia.chatoholic.RegistrationActivity;

public class GoToLoginListener implements View.OnClickListener
{
    final RegistrationActivity activity;

    public GoToLoginListener(RegistrationActivity outActivity)
    {
        activity = outActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The intent is stored on the activity and read back for both the flag and the launch.
        RegistrationActivity.setLaunchIntent(activity, new Intent (RegistrationActivity.getContext(activity), LoginActivity.class));
        // With CLEAR_TOP, a login screen already in the back stack is brought forward and the
        // activities above it are closed.
        RegistrationActivity.getLaunchIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(RegistrationActivity.getLaunchIntent(activity));
        activity.finish();
    }
}
