/*
 * Asks the user to confirm a friend request for one adapter row. The tap builds an alert dialog in
 * the adapter's context: its Cancel button closes the dialog, and its Send button passes the row
 * position on to SendRequestClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class FriendRequestClickListener implements View.OnClickListener {
    final FriendProfileAdapter adapter;
    private final int position;

    FriendRequestClickListener(FriendProfileAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(this.adapter.context, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setTitle("Friend Request");
        alertDialog.setMessage("Are you sure want to send friend request?");
        alertDialog.setIcon(2130837619);
        alertDialog.setButton("Cancel", new SendRequestCancelListener(this));
        alertDialog.setButton2("Send", new SendRequestClickListener(this, this.position));
        alertDialog.show();
    }
}
