/*
 * Leaves the current group through the social service on a worker thread while a modal progress
 * dialog is shown. On the UI thread, an accepting reply clears the group's stored messages,
 * removes the group from the cached conversation list and returns to the friend list. Any other
 * outcome shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.List;

public class LeaveGroupTask extends AsyncTask<Void, Void, Void> {

	final GroupMessagingActivity activity;

	boolean success = false;
	ProgressDialog progressDialog;

	LeaveGroupTask(GroupMessagingActivity mainActivity) {
		activity = mainActivity;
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

		// The request map comes from the activity's leave params.
		success = GroupMessagingActivity.getSocialService().exitGroup(GroupMessagingActivity.getLeaveParams(activity));

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (success) {

			// A successful call with any other reply text shows the retry toast and stays on the
			// screen.
			if (RequestConfig.getInstance().getRemovalReply().equalsIgnoreCase("User Successfully Delete")) {

				activity.messageStore.postResult("GroupMessageInfo", GroupMessagingActivity.getHuddle(activity).getGroupId());

				AppUtils.showToast(GroupMessagingActivity.getContext(activity), "You succefully leave Huddle");
				// Removes this group's entry from the cached home list, if one is loaded, before
				// navigating away.
				List<Conversation> conversations = RequestConfig.getInstance().getConversations();
				// The null check sits in the loop condition, so a missing cache skips the loop.
				// The loop breaks right after removing an entry, so only the first matching group
				// is removed and shifted indices are never read.
				for (int i = 0; conversations != null && i < conversations.size(); i++) {
					if (conversations.get(i).isGroup() && conversations.get(i).getGroup().getGroupId()
							.equalsIgnoreCase(GroupMessagingActivity.getHuddle(activity).getGroupId())) {
						conversations.remove(i);
						break;
					}
				}
				GroupMessagingActivity.navigateToFriendList(activity);

			} else {
				AppUtils.showToast(GroupMessagingActivity.getContext(activity), "Some problem please try again...");
			}

		} else {
			AppUtils.showToast(GroupMessagingActivity.getContext(activity), activity.getResources().getString(2131427522));
		}
	}
}
