/*
 * Positive-button handler for the remove-friend dialog. It stores the logged-in user's id and the
 * open friend's id as request parameters on the activity, then starts the removal task.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.MessagingActivity;

import java.util.HashMap;

public class RemoveFriendConfirmListener implements DialogInterface.OnClickListener {
	
	final MessagingActivity activity;
	
	public RemoveFriendConfirmListener(MessagingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A new map replaces any earlier one, so keys left from a previous confirmation do not
		// carry over; both puts below go through the getter and land in this map.
		MessagingActivity.setRemoveFriendParams(activity, new HashMap<String, String>());
		MessagingActivity.getRemoveFriendParams(activity).put("userId", MessagingActivity.getUserSession(activity).getUserId());
		MessagingActivity.getRemoveFriendParams(activity).put("frnduserid", MessagingActivity.getFriend(activity).getUserId());

		new RemoveFriendTask(activity).execute();	
	}
}
