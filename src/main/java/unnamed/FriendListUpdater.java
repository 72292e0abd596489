/*
 * Runnable that puts a given friend list on the friend list screen, reaching that screen through
 * its search task owner.
 */
package unnamed;

import com.zenderia.chatoholic.FriendListActivity;

import java.util.List;

class FriendListUpdater implements Runnable {
	final FriendSearchTask owner;
	private final List friends;
	
	FriendListUpdater(FriendSearchTask owner, List friends) {
		this.owner = owner;
		this.friends = friends;
	}
	
	@Override
	public void run() {
		// A new adapter is built on each run instead of updating the old one, then attached to the
		// list view and told to redraw.
		FriendListActivity.setFriendAdapter(owner.activity, new FriendListAdapter(FriendListActivity.getContext(owner.activity), this.friends));
		FriendListActivity.getFriendListView(owner.activity).setAdapter(FriendListActivity.getFriendAdapter(owner.activity));
		FriendListActivity.getFriendAdapter(owner.activity).notifyDataSetChanged();
	}
}
