/*
 * Runs the login request off the main thread while a blocking progress dialog is shown, then sorts
 * the outcome by the reply text held in the shared request config. A successful login starts the
 * friend list load task; any other outcome shows a failure alert.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.LoginActivity;

public class LoginTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progressDialog;
	/**
	 * Set by the background step and read in onPostExecute, which AsyncTask runs on the main
	 * thread after doInBackground returns.
	 */
	boolean success = false;
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected Void authenticate(Void... params) {
		success = LoginActivity.getSocialService().userLogin(LoginActivity.getLoginParams(activity));
		return null;
	}

	protected void handleLoginResult(Void result) {

		if (success == true) {

			// Replies are compared without regard to case; any reply other than the two known
			// phrases is reported as a network problem.
			if (RequestConfig.getInstance().getLoginReply().equalsIgnoreCase("Successfully Login")) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				new LoginFriendListLoadTask(activity).execute();
			}
			else if (RequestConfig.getInstance().getLoginReply().equalsIgnoreCase("Wrong User Name or Password")) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				DialogUtils.showAlertDialog(LoginActivity.getContext(activity), "Login Failed", "Username or Password is not valid", false);		
			}
			else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				DialogUtils.showAlertDialog(LoginActivity.getContext(activity), "Login Failed", "Network Problem, Please try again.", false);
			}
		}else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			DialogUtils.showAlertDialog(LoginActivity.getContext(activity), "Login Failed", "Network Problem, Please try again.", false);
		}		
	}

	@Override
	protected Void doInBackground(Void... params) {
		return authenticate(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Neither outside touches nor the back key can close the dialog, so it closes only in
		// handleLoginResult.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
