package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.FriendListActivity;

/**
 * "No" in the logout dialog: closes the dialog and stays signed in.
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener{

	final FriendListActivity activity;
	
	public LogoutCancelListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
