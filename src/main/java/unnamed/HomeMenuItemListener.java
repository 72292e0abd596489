/*
 * Handles taps on the home popup menu by comparing the item's title with fixed labels, ignoring
 * case. Profile, Change Password and Privacy Policy choose a screen class that is launched after
 * the chain; Share and Logout act directly and launch nothing. Unknown titles only get logged.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.ChangePassActivity;
import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.PrivacyPolicyActivity;
import com.zenderia.chatoholic.ProfileActivity;

class HomeMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final HomeClickListener parent;
	
	HomeMenuItemListener(HomeClickListener parent){
		this.parent=parent;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item){
		Log.d(FriendListActivity.getTag(),"You Clicked : "+item.getTitle());
		String title=item.getTitle().toString();
		Class screen=null;
		if(title.equalsIgnoreCase("Profile")){
			screen=ProfileActivity.class;
		}
		else if(title.equalsIgnoreCase("Change Password")){
			screen=ChangePassActivity.class;
		}
		else if(title.equalsIgnoreCase("Privacy Policy")){
			screen=PrivacyPolicyActivity.class;
		}
		else if(title.equalsIgnoreCase("Share")){
			AppUtils.shareApp(FriendListActivity.getContext(parent.activity));
		}
		else if(title.equalsIgnoreCase("Logout")){
			FriendListActivity.logoutUser(parent.activity);
		}
		// The intent is stored on the activity through setIntent before starting, so the activity
		// keeps the last screen intent it launched.
		if(screen!=null){
			FriendListActivity.setIntent(parent.activity,new Intent(FriendListActivity.getContext(parent.activity),screen));
			parent.activity.startActivity(FriendListActivity.getIntent(parent.activity));
		}
		// Returning true reports every item as handled, matched or not.
		return true;
	}
}
