/*
 * Reacts to a tap on a sent request's cancel button by asking for confirmation in a dialog. Its No
 * button closes the dialog, and its Yes button starts the withdrawal for the row's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.R;

class CancelSentRequestClickListener implements View.OnClickListener
{
  private final int position;
  final SentRequestAdapter adapter;

  CancelSentRequestClickListener(SentRequestAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    AlertDialog deleteDialog = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
    deleteDialog.setTitle("Cancel Friend Request");
    deleteDialog.setMessage("Are you sure want to cancel friend request?");
    deleteDialog.setIcon(R.drawable.reject);
    deleteDialog.setButton("No", new CancelNoListener(this));
    // The position bound to this row is what CancelYesListener later uses to pick the request out
    // of the adapter's list.
    deleteDialog.setButton2("Yes", new CancelYesListener(this, position));
    deleteDialog.show();
  }
}
