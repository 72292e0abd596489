/*
 * Login button handler that checks connectivity and the form, then puts trimmed credentials into
 * the activity's login parameters. It makes sure a push registration id is present before starting
 * a background login task. If there is no connection or no registration id, a toast is shown
 * instead of sending a request.
 */
package unnamed;

import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.zenderia.chatoholic.LoginActivity;

public class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (AppUtils.isConnectingToInternet2(LoginActivity.getContext(activity)) == true) {
			if (LoginActivity.isFormValid(activity) == true) {

				AppUtils.hideKeyboard(LoginActivity.getContext(activity));

				// Username and password are trimmed before they are stored, so spaces typed before
				// or after them never reach the login parameters.
				LoginActivity.setUserName(activity, LoginActivity.getUserNameInput(activity).getText().toString()
						.trim());
				LoginActivity.setPassword(activity, LoginActivity.getPasswordInput(activity).getText().toString()
						.trim());

				LoginActivity.getLoginParams(activity).put("username", LoginActivity.getUserName(activity));
				LoginActivity.getLoginParams(activity).put("password", LoginActivity.getPassword(activity));

				// The id cached in the shared request config is tried first; only when it is null
				// or empty does the loop below ask GCMRegistrar, for up to three attempts,
				// stopping at the first non-empty answer.
				LoginActivity.setRegistrationId(activity, RequestConfig.getInstance().getRegistrationId());
				// Retry fetching the GCM registration id up to three times
				if (LoginActivity.getRegistrationId(activity) == null || LoginActivity.getRegistrationId(activity).equalsIgnoreCase("")) {
					for (int i = 1; i <= 3; ++i) {
						LoginActivity.setRegistrationId(activity, GCMRegistrar.getRegistrationId(LoginActivity.getContext(activity)));
						if (LoginActivity.getRegistrationId(activity) == null || LoginActivity.getRegistrationId(activity).equalsIgnoreCase(""))
							continue;
						else
							break;
					}
				}

				// Only a non-empty id is written back to the shared config together with the
				// device id, so the login task runs with both set.
				if(LoginActivity.getRegistrationId(activity) != null && !LoginActivity.getRegistrationId(activity).equalsIgnoreCase("")){
					RequestConfig.getInstance().setRegistrationId(LoginActivity.getRegistrationId(activity));
					RequestConfig.getInstance().setDeviceId(LoginActivity.getDeviceId(activity));

					new LoginTask(activity).execute();
				} else {
					AppUtils.showToast(LoginActivity.getContext(activity), "Network Problem, Please try again.");
				}
			}
		} else {
			AppUtils.showToast(LoginActivity.getContext(activity), "Internet Connection Not Available...");
		}

	}

}
