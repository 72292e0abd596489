/*
 * Clears the shared edited group, stores a new intent on the activity and starts the creation
 * screen with that intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.NewGroupCreateActivity;

/**
 * Opens the new group ("Huddle") screen from the home header.
 */
public class NewGroupClickListener implements View.OnClickListener {

	final FriendListActivity activity;
	
	public NewGroupClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view){
		// NewGroupNextClickListener builds a fresh ChatGroup only when this is null, so no earlier
		// group's data carries over.
		RequestConfig.getInstance().setEditedGroup(null);
		FriendListActivity.setIntent(activity,new Intent(FriendListActivity.getContext(activity),NewGroupCreateActivity.class));
		activity.startActivity(FriendListActivity.getIntent(activity));
	}
}
