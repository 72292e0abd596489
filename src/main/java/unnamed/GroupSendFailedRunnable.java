package unnamed;

import android.widget.Toast;

import com.zenderia.chatoholic.GroupMessagingActivity;

/**
 * Runs on the handler's thread after a failed or rejected send. It shows a toast and drops the
 * locally added message.
 */
class GroupSendFailedRunnable implements Runnable {

	final GroupSendMessageThread owner;

	GroupSendFailedRunnable(GroupSendMessageThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		Toast.makeText(owner.owner.activity.getApplicationContext(), 2131427424, Toast.LENGTH_LONG).show();

		// Remove the optimistically added message that could not be sent
		MediaAttachment myMessage = (MediaAttachment)GroupMessagingActivity.getMessages(this.owner.owner.activity).get(GroupMessagingActivity.getMessages(this.owner.owner.activity).size() - 1);
		GroupMessagingActivity.getMessages(owner.owner.activity).remove(myMessage);
		GroupMessagingActivity.getMessageAdapter(owner.owner.activity).notifyDataSetChanged();
		// Scrolls to the new last message once the failed one is gone.
		GroupMessagingActivity.getMessageList(owner.owner.activity).setSelection(GroupMessagingActivity.getMessages(owner.owner.activity).size() - 1);
	}
}
