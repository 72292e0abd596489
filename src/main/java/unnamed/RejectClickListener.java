/*
 * Reacts to a tap on a received request's reject button with a confirmation dialog; its Cancel
 * button closes the dialog and its Reject button starts the rejection for the row's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.R;

class RejectClickListener implements View.OnClickListener
{

  private final int position;
  final FriendRequestAdapter adapter;

  RejectClickListener(FriendRequestAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    AlertDialog dialog = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
    dialog.setTitle("Reject Friend Request");
    dialog.setMessage("Are you sure want to reject friend request?");
    dialog.setIcon(R.drawable.reject);
    dialog.setButton("Cancel", new RejectCancelListener(this));
    // The position bound to this row is passed on, so the confirm listener reads the same request
    // from the adapter.
    dialog.setButton2("Reject", new RejectConfirmListener(this, position));
    dialog.show();
  }
}
