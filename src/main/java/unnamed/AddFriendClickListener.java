package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.AddFriendActivity;
import com.zenderia.chatoholic.FriendListActivity;

/**
 * Opens the Add Friend screen from the home header; the home list stays below it.
 */
public class AddFriendClickListener implements View.OnClickListener {

	final FriendListActivity activity;
	
	public AddFriendClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view){
		FriendListActivity.setIntent(activity,new Intent(FriendListActivity.getContext(activity),AddFriendActivity.class));
		activity.startActivity(FriendListActivity.getIntent(activity));
	}
}
