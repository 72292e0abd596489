/*
 * Handles the Cancel button of the accept-friend-request confirmation dialog by cancelling the
 * dialog, leaving the request in the list.
 */
package unnamed;

import android.content.DialogInterface;

class AcceptCancelListener implements DialogInterface.OnClickListener
{
  final AcceptClickListener parent;

  AcceptCancelListener(AcceptClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
