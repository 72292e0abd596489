/*
 * Keeps the views of one FriendProfileAdapter row, plus a link back to that adapter, so a reused
 * row need not look them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FriendProfileViewHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView avatarView;
    ProgressBar progressBar;
    final FriendProfileAdapter owner;

    FriendProfileViewHolder(FriendProfileAdapter friendProfileAdapter) {
        this.owner = friendProfileAdapter;
    }
}
