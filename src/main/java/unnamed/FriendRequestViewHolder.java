/*
 * Caches the views of one received-request row, so getView can rebind a recycled row without
 * looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FriendRequestViewHolder
{
  final FriendRequestAdapter owner;
  TextView nameText;
  TextView detailText;
  ImageView acceptButton;
  ImageView rejectButton;
  ImageView photoView;
  ProgressBar progressBar;

  FriendRequestViewHolder(FriendRequestAdapter owner)
  {
    this.owner = owner;
  }
}
