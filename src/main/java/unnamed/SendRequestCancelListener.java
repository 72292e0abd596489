/*
 * Closes the friend request confirmation dialog by cancelling it, without sending anything or
 * touching the adapter.
 */
package unnamed;

import android.content.DialogInterface;

class SendRequestCancelListener implements DialogInterface.OnClickListener {
    final FriendRequestClickListener parent;

    SendRequestCancelListener(FriendRequestClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
