/*
 * Finishes the add-member activity when its back control is clicked.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.AddMemberInGroupActivity;

public class BackClickListener implements android.view.View.OnClickListener {

	final AddMemberInGroupActivity activity;

	public BackClickListener(AddMemberInGroupActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v){
		activity.finish();
	}
}
