/*
 * Handles the OK button of the alert from DialogUtils.showAlertDialog by matching the dialog's
 * message text. The registration-complete text closes the calling activity, the invalid-credential
 * text returns to FriendListActivity, and any other message only lets the dialog close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.R;

class AlertClickListener implements DialogInterface.OnClickListener {

	private final String message;

	private final Activity activity;

	private final Context context;

	AlertClickListener(final String message, final Activity callerActivity,
			final Context context) {
		super();
		this.message = message;
		this.activity = callerActivity;
		this.context = context;

	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (message
				.equalsIgnoreCase("Your Registration Process is Completed Successfully,\n You Can Login Now ")) {
			activity.finish();
		} else if (message.equalsIgnoreCase(context.getResources().getString(
				R.string.error_msg_invalid_credential))) {
			Intent i = new Intent(context, FriendListActivity.class);
			// CLEAR_TOP removes activities above an existing FriendListActivity in the task, and
			// the caller finishes right after.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.finish();
		}
	}
}
