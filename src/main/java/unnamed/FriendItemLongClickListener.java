package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenderia.chatoholic.FriendListActivity;

/**
 * Consumes every long press on a friend row by returning true, so no other long-click handling
 * runs and nothing else happens.
 */
public class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final FriendListActivity activity;
	
	public FriendItemLongClickListener(FriendListActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
		return true;
	}
}
