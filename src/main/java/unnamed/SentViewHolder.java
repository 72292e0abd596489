/*
 * Caches one sent-request row's views, so a recycled row can be rebound without looking them up
 * again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class SentViewHolder
{
  final SentRequestAdapter owner;
  TextView nameText;
  TextView detailText;
  ImageView cancelButton;
  ImageView photoView;
  ProgressBar progressBar;

  SentViewHolder(SentRequestAdapter owner)
  {
    this.owner = owner;
  }
}
