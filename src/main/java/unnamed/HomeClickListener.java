package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.R;

/**
 * Opens the home menu (profile, password, privacy policy, share, logout) under the home header's
 * title. Its items are matched by title in HomeMenuItemListener.
 */
public class HomeClickListener implements View.OnClickListener {

	final FriendListActivity activity;
	
	public HomeClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view){
		PopupMenu popup=new PopupMenu(activity,FriendListActivity.getHomeLayout(activity));
		popup.getMenuInflater().inflate(R.menu.home_menu,popup.getMenu());
		popup.setOnMenuItemClickListener(new HomeMenuItemListener(this));
		popup.show();
	}
}
