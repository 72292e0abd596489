/*
 * Loads a group's chat history in the background using the request map held in the activity's
 * history params, which OptionsMenuItemListener fills. It saves each returned message through the
 * activity's message store. On the UI thread it then rebuilds the in-memory message list and
 * scrolls to the end. The result of the service call is carried from the worker thread to
 * onPostExecute in the success field, and the loaded messages are read from the shared
 * RequestConfig singleton.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.List;

public class GroupHistoryLoadTask extends AsyncTask<Void, Void, Void> {

	final GroupMessagingActivity activity;
	/**
	 * This flag is written in doInBackground and read in onPostExecute. It stays false if the
	 * service call fails.
	 */
	boolean success = false;
	ProgressDialog progressDialog;

	GroupHistoryLoadTask(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by the user; only onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {

		success = GroupMessagingActivity.getSocialService().loadGroupChatHistory(GroupMessagingActivity.getHistoryParams(activity));
		// A successful call with no history list saves nothing here. onPostExecute then shows an
		// alert instead of the list.
		if (success && RequestConfig.getInstance().getGroupChatHistory() != null) {

			// Stored messages for this group are cleared only on success with data, and only when
			// members are present. Each message is then saved in server order; onPostExecute
			// refills the in-memory list.
			if (GroupMessagingActivity.getStoredMessages(activity).size() != 0){
				activity.messageStore.postResult("GroupMessageInfo", GroupMessagingActivity.getHuddle(activity).getGroupId());
			}

			for (GroupMessage message : (List<GroupMessage>) RequestConfig.getInstance().getGroupChatHistory()) {

				activity.messageStore.sendListQuery(message);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (success) {
			if (RequestConfig.getInstance().getGroupChatHistory() == null) {

				DialogUtils.showAlertDialog(GroupMessagingActivity.getContext(activity), activity.getResources().getString(2131427509),
						activity.getResources().getString(2131427534), false);

			} else {
				// The in-memory list is cleared before re-adding, so history entries replace
				// earlier rows rather than being appended to them. Each media type must be a
				// numeric string, because Integer.valueOf throws NumberFormatException on anything
				// else.
				GroupMessagingActivity.getMessages(activity).clear();

				for (GroupMessage message : (List<GroupMessage>) RequestConfig.getInstance().getGroupChatHistory()) {

					activity.addMessage(message.getUserId(), message.getText(),
							Integer.valueOf(message.getMediaType()).intValue(),message.getSenderDateTime(),
							message.getUserName());
				}
				GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
				GroupMessagingActivity.getMessageList(activity).setSelection(GroupMessagingActivity.getMessages(activity).size() - 1);

			}
		} else {
			// The toast is shown only when the service call itself fails.
			AppUtils.showToast(GroupMessagingActivity.getContext(activity), activity.getResources().getString(2131427522));
		}

		// This runs on every path, so the list is refreshed and scrolled even after an alert or
		// toast. For example, with 12 messages it selects position 11.
		GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
		GroupMessagingActivity.getMessageList(activity).setSelection(GroupMessagingActivity.getMessages(activity).size() - 1);
	}
}
