/*
 * Once the user confirms, fills the sent-request adapter's shared parameter map and starts a
 * CancelRequestTask for the row, passing the row's position through.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

class CancelYesListener implements DialogInterface.OnClickListener
{
  private final int position;
  final CancelSentRequestClickListener parent;

  CancelYesListener(CancelSentRequestClickListener parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The ids go the other way round from answering a received request: the row's user goes in
    // userId and the signed-in user goes in frnduserid.
    parent.adapter.params.put("userId", ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    Log.d(SentRequestAdapter.LOG_TAG, "Parameters \nuserId: " + ((ChatListItem) parent.adapter.requests.get(position)).getUserId());
    parent.adapter.params.put("frnduserid", parent.adapter.session.getUserId());
    Log.d(SentRequestAdapter.LOG_TAG, "Parameters \nfrnduserid: " + parent.adapter.session.getUserId());
    parent.adapter.params.put("approve_or_deny", "2"); //2 for reject
    Log.d(SentRequestAdapter.LOG_TAG, "Parameters \napprove_or_deny: 2");
    new CancelRequestTask(parent.adapter).execute(position);
  }
}
