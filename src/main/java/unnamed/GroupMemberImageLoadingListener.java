/*
 * Links one avatar download to the progress bar of its row. The bar becomes visible when loading
 * starts and is hidden again when loading completes, fails or is cancelled. Whichever way the
 * download ends, the spinner does not stay on screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GroupMemberImageLoadingListener implements ImageLoadingListener {

    /**
     * This is the progress bar of the row whose avatar is loading. It is captured when getView
     * starts the request.
     */
    private final ProgressBar progressBar;
    /**
     * The adapter is stored but not read by any callback here.
     */
    final GroupMemberAdapter adapter;

    GroupMemberImageLoadingListener(GroupMemberAdapter groupMemberAdapter, ProgressBar progressBar) {
        this.adapter = groupMemberAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
