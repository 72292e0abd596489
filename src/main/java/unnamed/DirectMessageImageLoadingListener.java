/*
 * Tracks one network image load for a chat row. The row's progress bar shows from the start of the
 * load until it completes, fails or is cancelled, and on completion the image just placed in the
 * thumbnail is resized through the adapter's scaleBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DirectMessageImageLoadingListener implements ImageLoadingListener {
    final DirectMessageListAdapter adapter;
    private final ProgressBar progressBar;
    private final DirectMessageViewHolder holder;

    DirectMessageImageLoadingListener(DirectMessageListAdapter adapter, ProgressBar progressBar, DirectMessageViewHolder holder) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String loadingUri, View view) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String loadingUri, View view,
                                  Bitmap loadedImage) {
        progressBar.setVisibility(View.INVISIBLE);
        // Reads the bitmap back from the ImageView rather than using loadedImage, so the view must
        // hold a BitmapDrawable. scaleBitmap then stretches it to 500 by 320 or to 320 by 500, by
        // its orientation.
        Bitmap b = adapter.scaleBitmap(((BitmapDrawable) holder.imageThumbnail
                .getDrawable()).getBitmap(), 320, 500);
        holder.imageThumbnail.setImageBitmap(b);
    }

    @Override
    public void onLoadingFailed(String loadingUri, View view,
                                FailReason reason) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String loadingUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
