package unnamed;

import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;

/**
 * Shows the home search bar and puts the cursor in its field; typing then filters the list
 * (HomeSearchTextWatcher). FriendListActivity.refreshFriendsView closes the search again.
 */
public class SearchOpenClickListener implements View.OnClickListener {

	final FriendListActivity activity;
	
	public SearchOpenClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view){
		FriendListActivity.getSearchOpenLayout(activity).setVisibility(View.GONE);
		FriendListActivity.getSearchBarLayout(activity).setVisibility(View.VISIBLE);
		FriendListActivity.getSearchField(activity).requestFocus();
	}
}
