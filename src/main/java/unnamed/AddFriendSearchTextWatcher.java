/*
 * Filters the add-friend list as the user types, and only onTextChanged acts. Non-blank text is
 * stored as the activity's search query and a FilterFriendsTask is started. Blank text restores an
 * adapter over the full friend list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenderia.chatoholic.AddFriendActivity;

public class AddFriendSearchTextWatcher implements TextWatcher {

	final AddFriendActivity activity;
	
	public AddFriendSearchTextWatcher(AddFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0){
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){		
	}

	@Override
	public void onTextChanged(CharSequence title, int start, int before, int count){
		if(!title.toString().trim().isEmpty()){
			// The query is read again from the input and trimmed, so typing "  ann " stores "ann".
			AddFriendActivity.setSearchQuery(activity,AddFriendActivity.getSearchInput(activity).getText().toString().trim());
			new FilterFriendsTask(activity).execute();
		}
		else{
			// Whitespace-only text counts as empty, so clearing the box or typing only spaces
			// shows every friend again.
			AddFriendActivity.setFriendAdapter(activity,new FriendProfileAdapter(AddFriendActivity.getContext(activity),AddFriendActivity.getFriends(activity)));
			AddFriendActivity.getFriendListView(activity).setAdapter(AddFriendActivity.getFriendAdapter(activity));
			AddFriendActivity.getFriendAdapter(activity).notifyDataSetChanged();
		}
	}
}
