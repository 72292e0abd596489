/*
 * Runs the delayed scroll for GroupScrollToBottomClickListener by selecting the last message
 * position in the activity's list.
 */
package unnamed;

import com.zenderia.chatoholic.GroupMessagingActivity;

class GroupScrollToBottomRunnable implements Runnable {

	final GroupScrollToBottomClickListener clickListener;

	GroupScrollToBottomRunnable(GroupScrollToBottomClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// The last index is size minus one, so with 8 messages it selects position 7.
		GroupMessagingActivity.getMessageList(clickListener.activity).setSelection(GroupMessagingActivity.getMessages(clickListener.activity).size() - 1);
	}
}
