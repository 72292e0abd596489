/*
 * Caches the child views that FriendListAdapter finds once per inflated row, kept as the row's
 * tag, plus the adapter that made it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProfileViewHolder {
    TextView subtitleText;
    TextView nameText;
    ImageView statusIcon;
    ImageView avatarImage;
    ProgressBar avatarProgress;
    final FriendListAdapter adapter;

    ProfileViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
