/*
 * Click handler for the registration screen that opens the privacy policy screen. It starts the
 * new screen from the activity it was given.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.PrivacyPolicyActivity;
import com.zenderia.chatoholic.RegistrationActivity;

public class RegistrationTermsListener implements View.OnClickListener
{
    final RegistrationActivity activity;

    public RegistrationTermsListener(RegistrationActivity outActivity)
    {
        activity = outActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The intent's context comes from RegistrationActivity's static getContext accessor for
        // the same stored activity.
        activity.startActivity(new Intent(RegistrationActivity.getContext(activity), PrivacyPolicyActivity.class));
    }
}
