/*
 * Handles the Cancel button of the reject-friend-request dialog by cancelling the dialog, so the
 * request stays listed.
 */
package unnamed;

import android.content.DialogInterface;

class RejectCancelListener implements DialogInterface.OnClickListener
{
  final RejectClickListener parent;

  RejectCancelListener(RejectClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
