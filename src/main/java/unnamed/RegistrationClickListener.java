/*
 * Click handler on the login screen that opens the registration screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.LoginActivity;
import com.zenderia.chatoholic.RegistrationActivity;

public class RegistrationClickListener implements View.OnClickListener {

	final LoginActivity activity;

	public RegistrationClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// As with the password recovery link, the intent is stored on the activity and then read
		// back to start the screen.
		LoginActivity.setIntent(activity, new Intent(LoginActivity.getContext(activity), RegistrationActivity.class));
		activity.startActivity(LoginActivity.getIntent(activity));
	}

}
