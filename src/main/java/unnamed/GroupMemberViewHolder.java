package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the views of one GroupMemberAdapter row. It is stored as the row view's tag and fetched back
 * when the view is recycled.
 */
class GroupMemberViewHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView avatarView;
    ProgressBar progressBar;
    final GroupMemberAdapter adapter;

    GroupMemberViewHolder(GroupMemberAdapter groupMemberAdapter) {
        this.adapter = groupMemberAdapter;
    }
}
