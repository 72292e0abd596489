/*
 * Links one received-request row's progress bar to the image loader's callbacks for that row's
 * photo. The bar is shown when loading starts and hidden when loading completes, fails or is
 * cancelled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FriendRequestImageLoadingListener implements ImageLoadingListener
{
  final FriendRequestAdapter adapter;
  /**
   * This is the holder's bar as it was at bind time, so if the row is recycled before loading
   * ends, the callbacks still change that same bar object.
   */
  private final ProgressBar progressBar;

  FriendRequestImageLoadingListener(FriendRequestAdapter adapter, ProgressBar progressBar)
  {
    this.adapter = adapter;
    this.progressBar = progressBar;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
    progressBar.setVisibility(View.VISIBLE);
  }
}
