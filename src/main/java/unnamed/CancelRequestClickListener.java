package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the confirmation dialog without sending anything or touching the adapter.
 */
class CancelRequestClickListener implements DialogInterface.OnClickListener {
    final FriendRequestClickListener parent;

    CancelRequestClickListener(FriendRequestClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
