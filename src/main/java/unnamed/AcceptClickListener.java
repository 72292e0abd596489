package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.R;

/**
 * Asks for confirmation before accepting the request at the position captured when the row was
 * bound.
 */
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
    AlertDialog deleteDialog = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
    deleteDialog.setTitle("Accept Friend Request");
    deleteDialog.setMessage("Are you sure want to accept friend request?");
    deleteDialog.setIcon(R.drawable.accept);
    deleteDialog.setButton("Cancel", new AcceptCancelListener(this));
    // setButton fills the positive slot and setButton2 the negative slot, so Cancel and Accept
    // land there.
    deleteDialog.setButton2("Accept", new AcceptConfirmListener(this, position));
    deleteDialog.show();
    // Only outside touches are blocked; back still cancels.
    deleteDialog.setCanceledOnTouchOutside(false);
  }
}
