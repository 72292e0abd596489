/*
 * Once the user confirms, fills the adapter's shared parameter map with the signed-in user, the
 * requesting user at the row position and an accept decision. It then starts an AcceptRejectTask,
 * which sends the map and updates the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

class AcceptConfirmListener implements DialogInterface.OnClickListener
{
  private final int position;
  final AcceptClickListener parent;

  AcceptConfirmListener(AcceptClickListener parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The map belongs to the adapter and is reused, so these puts overwrite the values left by any
    // earlier accept or reject on the same list.
    parent.adapter.params.put("userId", parent.adapter.session.getUserId());
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \nuserId: " + parent.adapter.session.getUserId());
    parent.adapter.params.put("frnduserid", ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \nfrnduserid: " + ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    parent.adapter.params.put("approve_or_deny", "1"); // 1 for accept
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \napprove_or_deny: 1");
    // The position travels through the task as its result, so the post step can remove that row.
    new AcceptRejectTask(parent.adapter).execute(position);
  }
}
