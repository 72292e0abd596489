/*
 * Negative-button handler for the remove-friend confirmation dialog. It only dismisses the dialog,
 * so no removal parameters are built and no task is started.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.MessagingActivity;

public class RemoveFriendCancelListener implements DialogInterface.OnClickListener{	
	
	final MessagingActivity activity;
	
	public RemoveFriendCancelListener(MessagingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
 
}
