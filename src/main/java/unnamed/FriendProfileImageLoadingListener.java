/*
 * Ties one row's progress bar to an image load from the image loader library. The bar becomes
 * visible when loading starts and invisible when loading completes, fails or is cancelled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FriendProfileImageLoadingListener implements ImageLoadingListener {
    final FriendProfileAdapter adapter;
    private final ProgressBar progressBar;

    FriendProfileImageLoadingListener(FriendProfileAdapter adapter, ProgressBar progress) {
        this.adapter = adapter;
        this.progressBar = progress;
    }

    public void onLoadingCancelled(String imageUri, View view) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the row does not
        // shift when loading ends.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
