/*
 * Sends the logout request for the stored user id in the background behind a progress dialog that
 * cannot be cancelled. It clears the local session only when the server reply confirms the logout.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenderia.chatoholic.FriendListActivity;

public class LogoutTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progressDialog;
	boolean success = false;
	final FriendListActivity activity;

	LogoutTask(FriendListActivity activity) {
		this.activity = activity;
	}

	protected Void logout(Void... params) {
		success = FriendListActivity.getSocialService().userLogout(FriendListActivity.getPrefs(activity).getUserId());
		return null;
	}

	protected void handleLogoutResult(Void result) {

		// If the request returned true but the reply is not the expected phrase, the dialog just
		// closes with no message and the stored session stays in place.
		if (success == true) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if(RequestConfig.getInstance().getLogoutReply().equalsIgnoreCase("Successfully Logout")) {
				FriendListActivity.getPrefs(activity).logout();
				Log.d(FriendListActivity.getTag(), "Loging out...!!!");
			}
		}else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// An alert appears only when the request itself reports failure, after the progress
			// dialog has been dismissed.
			DialogUtils.showAlertDialog(FriendListActivity.getContext(activity), "Logout Request Failed", "Network Problem, Please try again.", false);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return logout(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleLogoutResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Logging out...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
