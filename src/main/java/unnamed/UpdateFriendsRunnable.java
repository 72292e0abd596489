/*
 * Replaces the add-friend list's adapter with a new FriendProfileAdapter over the filtered results
 * passed in by FilterFriendsTask.
 */
package unnamed;

import com.zenderia.chatoholic.AddFriendActivity;

import java.util.List;

class UpdateFriendsRunnable implements Runnable {

	final FilterFriendsTask task;
	private final List results;

	UpdateFriendsRunnable(FilterFriendsTask task, List results) {
		this.task = task;
		this.results = results;
	}

	@Override
	public void run() {
		// The adapter wraps the results list that the task returned, so later changes to that list
		// show up in this adapter.
		AddFriendActivity.setFriendAdapter(task.activity, new FriendProfileAdapter(AddFriendActivity.getContext(task.activity), results));
		AddFriendActivity.getFriendListView(task.activity).setAdapter(AddFriendActivity.getFriendAdapter(task.activity));
		AddFriendActivity.getFriendAdapter(task.activity).notifyDataSetChanged();
	}
}
