/*
 * Filters the activity's friend list against the current search query on a worker thread. On the
 * UI thread it then rebuilds the friend adapter for a non-empty result and refreshes list
 * visibility. The activity holds the friends, the query and the filtered list, and this task both
 * reads and writes them.
 */
package unnamed;

import android.os.AsyncTask;

import com.zenderia.chatoholic.AddFriendActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterFriendsTask extends AsyncTask<Void, Void, List> {

	final AddFriendActivity activity;

	FilterFriendsTask(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List doInBackground(Void... params) {

		// If friends is null or empty, the filtered list is not reset, and whatever the activity
		// already held is returned, which may be null.
		if (AddFriendActivity.getFriends(activity) != null && AddFriendActivity.getFriends(activity).size() > 0) {
			AddFriendActivity.setFilteredList(activity, new ArrayList());
			for (ChatListItem item : (List<ChatListItem>) AddFriendActivity.getFriends(activity)) {
				// This is a case-insensitive substring test on subtitle or title. For example, the
				// query "AN" lowercases to "an", which matches the title "Dana".
				if (item.getSubtitle().toLowerCase().contains(AddFriendActivity.getSearchQuery(activity).toString().toLowerCase()) || item.getTitle().toLowerCase().contains(AddFriendActivity.getSearchQuery(activity).toString().toLowerCase())) {
					AddFriendActivity.getFilteredList(activity).add(item);
				}
			}
		}
		return AddFriendActivity.getFilteredList(activity);
	}

	@Override
	protected void onPostExecute(List result) {

		if (result != null && result.size() > 0) {
			System.out.println("Searched Result : " + result);
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the adapter swap
			// immediately, before the visibility refresh on the next line.
			activity.runOnUiThread(new UpdateFriendsRunnable(this, result));
			AddFriendActivity.refreshListVisibility(activity, result);
		} else {
			AddFriendActivity.refreshListVisibility(activity, result);
		}
	}
}
