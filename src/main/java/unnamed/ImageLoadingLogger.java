/*
 * Image-loading listener for the friend profile screen that only logs when an image finishes
 * loading, under the activity's log tag. The start, failure and cancellation callbacks are empty,
 * so a failed load leaves no log entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenderia.chatoholic.ViewFriendProfileActivity;

public class ImageLoadingLogger implements ImageLoadingListener
{
    final ViewFriendProfileActivity activity;

    public ImageLoadingLogger(ViewFriendProfileActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason)
    {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The loaded URI is written to the debug log.
        Log.d(ViewFriendProfileActivity.getLogTag(),"Loading Comepleted " + imageUri);
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {

    }
}
