/*
 * Switches the add-friend header from its title to the search input. It focuses the input, forces
 * the soft keyboard open and shows the cursor, then sets the activity's search flag to false.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenderia.chatoholic.AddFriendActivity;

public class ShowSearchClickListener implements android.view.View.OnClickListener {

	final AddFriendActivity activity;

	public ShowSearchClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddFriendActivity.getTitleText(activity).setVisibility(View.GONE);
		AddFriendActivity.getSearchInput(activity).setVisibility(View.VISIBLE);
		AddFriendActivity.getSearchInput(activity).requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// SHOW_FORCED keeps the keyboard open until it is explicitly hidden, rather than closing
		// when focus moves.
		imm.showSoftInput(AddFriendActivity.getSearchInput(activity), InputMethodManager.SHOW_FORCED);  
		AddFriendActivity.getSearchInput(activity).setCursorVisible(true);
		// The flag is set last, after the input is visible and focused.
		AddFriendActivity.setSearchEnabled(activity, false);
	}
}
