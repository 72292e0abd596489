/*
 * Reacts to a tap on a received request's accept button by showing a confirmation dialog, whose
 * Cancel button closes it and whose Accept button sends the acceptance for the row's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.R;

class AcceptClickListener implements View.OnClickListener
{
  private final int position;
  final FriendRequestAdapter adapter;

  AcceptClickListener(FriendRequestAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    AlertDialog dialog = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
    dialog.setTitle("Accept Friend Request");
    dialog.setMessage("Are you sure want to accept friend request?");
    dialog.setIcon(R.drawable.accept);
    dialog.setButton("Cancel", new AcceptCancelListener(this));
    // The position bound to this row when the list was drawn is passed on, so the confirm listener
    // reads the same request.
    dialog.setButton2("Accept", new AcceptConfirmListener(this, position));
    dialog.show();
    // Stops taps outside the dialog from dismissing it, so the user has to pick one of the two
    // buttons.
    dialog.setCanceledOnTouchOutside(false);
  }
}
