/*
 * Loads the users who can be added as friends on a worker thread, keyed by the stored user id,
 * while a modal progress dialog is shown. The result is stored on the activity as its friend list.
 * On the UI thread, a non-null list gets a new FriendProfileAdapter, and a null list hides the
 * list view and shows the empty text.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.zenderia.chatoholic.AddFriendActivity;

public class LoadContactsTask extends AsyncTask<Void, Void, Void> {

	final AddFriendActivity activity;
	ProgressDialog progressDialog;
	/**
	 * This flag is written in doInBackground and holds the service call's result.
	 */
	boolean found = false;

	public LoadContactsTask(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {

		found = AddFriendActivity.getSocialService().loadAddFriendUsers(AddFriendActivity.getPreferenceStore(activity).getUserId());

		if (found){
			// On success the list is read from the RequestConfig singleton.
			AddFriendActivity.setFriends(activity, RequestConfig.getInstance().getRegisteredUsers());
		}else {
			// Setting null on failure is what sends onPostExecute down the empty-text branch.
			AddFriendActivity.setFriends(activity, null);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// A successful call that leaves the registered users null also reaches the empty-text
		// branch.
		if (AddFriendActivity.getFriends(activity) != null) {
			AddFriendActivity.setFriendAdapter(activity, new FriendProfileAdapter(AddFriendActivity.getContext(activity), AddFriendActivity.getFriends(activity)));
			AddFriendActivity.getFriendListView(activity).setAdapter(AddFriendActivity.getFriendAdapter(activity));
		} else {
			AddFriendActivity.getFriendListView(activity).setVisibility(View.GONE);
			AddFriendActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
		}
	}
}
