/*
 * Handles the No button of the cancel-sent-request dialog by cancelling the dialog, so the sent
 * request stays listed.
 */
package unnamed;

import android.content.DialogInterface;

class CancelNoListener implements DialogInterface.OnClickListener
{
  final CancelSentRequestClickListener parent;

  CancelNoListener(CancelSentRequestClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
