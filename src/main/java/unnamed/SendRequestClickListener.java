/*
 * Confirms a friend request. It fills the adapter's shared params with the session user's id and
 * the row friend's id, overwriting earlier values. It then starts SendFriendRequestTask with the
 * row position so the task can update that row afterwards.
 */
package unnamed;

import android.content.DialogInterface;

class SendRequestClickListener implements DialogInterface.OnClickListener {
    final FriendRequestClickListener parent;
    private final int position;

    SendRequestClickListener(FriendRequestClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.params.put("userId", this.parent.adapter.session.getUserId());
        this.parent.adapter.params.put("frnduserid", ((ChatListItem) this.parent.adapter.friends.get(this.position)).getUserId());
        new SendFriendRequestTask(this.parent.adapter).execute(new Integer[]{Integer.valueOf(this.position)});
    }
}
