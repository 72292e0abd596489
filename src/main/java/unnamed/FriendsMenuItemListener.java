package unnamed;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.PendingRequestActivity;
import com.zenderia.chatoholic.SentFriendRequestListActivity;

class FriendsMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final FriendsButtonClickListener parent;
	
	FriendsMenuItemListener(FriendsButtonClickListener parent){
		this.parent=parent;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item){
		Log.d(FriendListActivity.getTag(),"You Clicked : "+item.getTitle());
		String title=item.getTitle().toString();
		if(title.equalsIgnoreCase("Friend Requests")){
			// isBack makes the request screen reopen the home list on leaving, so a friend accepted
			// there is loaded afresh (the home list closes here, as it does when a chat opens).
			FriendListActivity.setIntent(parent.activity,new Intent(FriendListActivity.getContext(parent.activity),PendingRequestActivity.class));
			FriendListActivity.getIntent(parent.activity).putExtra("isBack",true);
			parent.activity.startActivity(FriendListActivity.getIntent(parent.activity));
			parent.activity.finish();
		}
		else if(title.equalsIgnoreCase("Sent Requests")){
			FriendListActivity.setIntent(parent.activity,new Intent(FriendListActivity.getContext(parent.activity),SentFriendRequestListActivity.class));
			parent.activity.startActivity(FriendListActivity.getIntent(parent.activity));
		}
		return true;
	}
}
