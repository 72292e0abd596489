/*
 * Drives the profile photo's progress bar from the image loader's callbacks: the bar is visible
 * while loading and hidden when loading completes, fails or is cancelled. The start and the
 * completion are also logged under the activity's tag, and the completion log includes the image
 * address.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenderia.chatoholic.ProfileActivity;

public class ProfileImageListener implements ImageLoadingListener
{
  private final ProgressBar progressBar;
  final ProfileActivity activity;

  public ProfileImageListener(ProfileActivity activity, ProgressBar progressBar)
  {
    this.activity = activity;
    this.progressBar = progressBar;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
    // Cancellation hides the bar the same way as completion and failure, so the indicator does not
    // stay on after loading stops.
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    Log.d(ProfileActivity.getTag(), "Loading Comepleted " + imageUri);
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
    Log.d(ProfileActivity.getTag(), "Loading Started ");
    progressBar.setVisibility(View.VISIBLE);
  }
}
