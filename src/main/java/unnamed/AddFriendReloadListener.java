/*
 * Reload-button handler for the add-friend screen; each click starts a new LoadContactsTask, so
 * repeated clicks run separate loads.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.AddFriendActivity;

public class AddFriendReloadListener implements View.OnClickListener {

	final AddFriendActivity activity;
	
	public AddFriendReloadListener(AddFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View in){
		new LoadContactsTask(activity).execute();
	}	
}
