/*
 * Click handler on the login screen that opens the password recovery screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.ForgotPasswordActivity;
import com.zenderia.chatoholic.LoginActivity;

public class ForgotPasswordClickListener implements View.OnClickListener {

	final LoginActivity activity;

	public ForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// The new intent is stored on the login activity first, and the next line reads it back
		// from there to start the screen.
		LoginActivity.setIntent(activity, new Intent(LoginActivity.getContext(activity), ForgotPasswordActivity.class));
		activity.startActivity(LoginActivity.getIntent(activity));
	}
}
