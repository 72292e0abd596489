package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenderia.chatoholic.FriendListActivity;

/**
 * Filters the home list by display name as the user types (FriendSearchTask). An empty query
 * matches every entry, so clearing the field brings back the whole list.
 */
public class HomeSearchTextWatcher implements TextWatcher {

	final FriendListActivity activity;
	
	public HomeSearchTextWatcher(FriendListActivity activity){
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
		FriendListActivity.setSearchQuery(activity,title.toString().trim());
		new FriendSearchTask(activity).execute();
	}
}
