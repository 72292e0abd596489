package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenderia.chatoholic.R;

/**
 * Asks for confirmation before rejecting the request at the row position captured at bind. Unlike
 * accept, touching outside dismisses this dialog.
 */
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
    AlertDialog deleteDialog = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
    deleteDialog.setTitle("Reject Friend Request");
    deleteDialog.setMessage("Are you sure want to reject friend request?");
    deleteDialog.setIcon(R.drawable.reject);
    deleteDialog.setButton("Cancel", new RejectCancelListener(this));
    deleteDialog.setButton2("Reject", new RejectConfirmListener(this, position));
    deleteDialog.show();
  }
}
