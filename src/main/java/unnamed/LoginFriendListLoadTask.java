/*
 * Loads the logged-in user's friend list in the background, then routes by the temp login flag.
 * doInBackground and onPostExecute only delegate, and the success field carries the result between
 * threads. Flag "0" saves the user and opens the friend list, "1" opens the reset password screen,
 * and any other value leaves the login screen open. A failed load shows an alert.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.LoginActivity;
import com.zenderia.chatoholic.ResetForgotPasswordActivity;

public class LoginFriendListLoadTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog progressDialog;
	boolean success = false;
	final LoginActivity activity;

	LoginFriendListLoadTask(LoginActivity activity){
		this.activity = activity;
	}

	protected Void fetchFriendList(Void... params) {
		success = LoginActivity.getSocialService().loadFriendList(RequestConfig.getInstance().getLoggedInUser().getUserId());
		return null;
	}

	protected void handleFriendListResult(Void result) {

		// onPreExecute never creates the dialog, so this null check keeps the dismiss from
		// failing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (success == true) {
			if(RequestConfig.getInstance().getTempLoginFlag().equalsIgnoreCase("0")){
				LoginActivity.getPreferences(activity).saveUser(RequestConfig.getInstance().getLoggedInUser());
				LoginActivity.setIntent(activity, new Intent(LoginActivity.getContext(activity), FriendListActivity.class));
				activity.startActivity(LoginActivity.getIntent(activity));
				// Only the "0" path calls setEnabled(false) on the shared holder.
				AppContextHolder.getInstance().setEnabled(false);
				activity.finish();
			}
			else if(RequestConfig.getInstance().getTempLoginFlag().equalsIgnoreCase("1")){
				LoginActivity.setIntent(activity, new Intent(LoginActivity.getContext(activity), ResetForgotPasswordActivity.class));
				activity.startActivity(LoginActivity.getIntent(activity));
				activity.finish();
			}
		}else {
			DialogUtils.showAlertDialog(LoginActivity.getContext(activity), "Friend List Request Failed", "Problem in getting friend list, Please try again.", false);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchFriendList(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleFriendListResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
