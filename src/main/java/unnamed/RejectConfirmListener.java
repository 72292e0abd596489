/*
 * Once the user confirms, fills the received-request adapter's shared parameter map with the
 * signed-in user, the row's requesting user and a reject decision. It then runs the same
 * AcceptRejectTask that accepting uses.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

class RejectConfirmListener implements DialogInterface.OnClickListener
{
  private final int position;
  final RejectClickListener parent;

  RejectConfirmListener(RejectClickListener parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    parent.adapter.params.put("userId", parent.adapter.session.getUserId());
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \nuserId: " + parent.adapter.session.getUserId());
    parent.adapter.params.put("frnduserid", ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \nfrnduserid: " + ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    parent.adapter.params.put("approve_or_deny", "2"); //2 for Reject
    Log.d(FriendRequestAdapter.LOG_TAG, "Parameters \napprove_or_deny: 2");
    // The map differs from the one built for accepting only in its decision value; the task tells
    // the outcomes apart by the server's reply text.
    new AcceptRejectTask(parent.adapter).execute(position);
  }
}
