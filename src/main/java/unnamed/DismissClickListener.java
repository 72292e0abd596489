package unnamed;

import android.content.DialogInterface;

import com.zenderia.chatoholic.MessagingActivity;

public class DismissClickListener implements DialogInterface.OnClickListener{	
	
	final MessagingActivity activity;
	
	public DismissClickListener(MessagingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
 
}
