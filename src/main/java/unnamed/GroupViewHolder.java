package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the views of one ChatListAdapter row. It is stored as the row view's tag and fetched back
 * when the view is recycled.
 */
class GroupViewHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView avatarView;
    ProgressBar progressBar;
    final ChatListAdapter adapter;

    GroupViewHolder(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }
}
