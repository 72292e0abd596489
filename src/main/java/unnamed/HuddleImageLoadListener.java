/*
 * Image loading callback for the huddle name screen with all four callbacks left empty, so loads
 * proceed without any reaction here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenderia.chatoholic.ChangeHuddleNameActivity;

public class HuddleImageLoadListener implements ImageLoadingListener {

    final ChangeHuddleNameActivity activity;

    public HuddleImageLoadListener(ChangeHuddleNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * Completed bitmaps are neither stored nor shown by this listener, and the held activity is
     * never read.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
