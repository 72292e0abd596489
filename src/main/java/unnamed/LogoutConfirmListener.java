/*
 * When the dialog's confirm button is pressed, it starts LogoutTask for the held activity and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.FriendListActivity;

public class LogoutConfirmListener implements DialogInterface.OnClickListener{

	final FriendListActivity activity;
	
	public LogoutConfirmListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LogoutTask(activity).execute();
	}
}
