/*
 * Back-button handler for the add-friend screen with two paths. When search is enabled it closes
 * the activity. Otherwise it toggles the soft keyboard, hides, unfocuses and clears the search
 * input and shows the title again. It then re-enables search and rebuilds the list adapter over
 * the full friend list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenderia.chatoholic.AddFriendActivity;

public class AddFriendBackListener implements View.OnClickListener {

	final AddFriendActivity activity;
	
	public AddFriendBackListener(AddFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0){
		if(AddFriendActivity.isSearchEnabled(activity)){
			activity.finish();
		}
		else{ 
			InputMethodManager imm=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
			AddFriendActivity.getSearchInput(activity).clearFocus();
			AddFriendActivity.getTitleText(activity).setVisibility(View.VISIBLE);
			AddFriendActivity.getSearchInput(activity).setVisibility(View.GONE);
			AddFriendActivity.getSearchInput(activity).getText().clear();
			AddFriendActivity.setSearchEnabled(activity,true);
			// Friends may be null; the adapter is then left as it is, but refreshListVisibility is
			// still called with null.
			if(AddFriendActivity.getFriends(activity)!=null){
				AddFriendActivity.setFriendAdapter(activity,new FriendProfileAdapter(AddFriendActivity.getContext(activity),AddFriendActivity.getFriends(activity)));
				AddFriendActivity.getFriendListView(activity).setAdapter(AddFriendActivity.getFriendAdapter(activity));
				AddFriendActivity.getFriendAdapter(activity).notifyDataSetChanged();
			}
			AddFriendActivity.refreshListVisibility(activity,AddFriendActivity.getFriends(activity));
		}				
	}
}
