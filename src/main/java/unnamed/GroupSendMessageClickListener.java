package unnamed;

import android.os.Handler;
import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.HashMap;

/**
 * Shows the typed text in the list at once, then sends it to the server on a background thread.
 */
public class GroupSendMessageClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;
	CharSequence text;
	Handler handler;

	public GroupSendMessageClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
		// Bound to the creating thread so the send thread can post failure handling back to it.
		handler = new Handler();
	}

	@Override
	public void onClick(View v) {

		text = GroupMessagingActivity.getMessageInput(activity).getMessageText().trim();

		// Whitespace-only input is not sent; the input is simply cleared.
		if (text.length() > 0) {

			// The message is added locally before sending. GroupSendFailedRunnable removes the last
			// message if the send fails or the server rejects it.
			// One timestamp for the shown, posted and saved copies, so delete-selected finds the
			// stored row by it.
			String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
			activity.addMessage(GroupMessagingActivity.getPreferences(activity).getUserId(),
					text.toString(), 0, timestamp,
					GroupMessagingActivity.getPreferences(activity).loadUser().getUsername());
			GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
			GroupMessagingActivity.getMessageList(activity).setSelection(GroupMessagingActivity.getMessages(activity).size() - 1);

			HashMap hm = new HashMap();
			hm.put("userId", GroupMessagingActivity.getPreferences(activity).getUserId());
			hm.put("groupId", GroupMessagingActivity.getHuddle(activity).getGroupId());
			hm.put("msg", text.toString());
			hm.put("timestamp", timestamp);

			Thread thread = new GroupSendMessageThread(this, hm);
			thread.start();
			GroupMessagingActivity.getMessageInput(activity).setText("");

		} else {
			GroupMessagingActivity.getMessageInput(activity).setText("");
		}

	}
}
