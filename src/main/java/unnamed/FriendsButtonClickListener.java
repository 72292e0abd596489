package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.R;

/**
 * Opens the friend request menu (incoming and sent requests) under the home header's Friends
 * control. Its items are matched by title in FriendsMenuItemListener.
 */
public class FriendsButtonClickListener implements View.OnClickListener {

	final FriendListActivity activity;
	
	public FriendsButtonClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view){
		PopupMenu popup=new PopupMenu(activity,view);
		popup.getMenuInflater().inflate(R.menu.friends_menu,popup.getMenu());
		popup.setOnMenuItemClickListener(new FriendsMenuItemListener(this));
		popup.show();
	}
}
