/*
 * Handler for a dialog option that opens the gallery image picker. It ignores which option index
 * was clicked, sets media type 1 and starts the pick with request code 2.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.zenderia.chatoholic.MessagingActivity;

public class ChatImagesOptionClickListener implements DialogInterface.OnClickListener {
    final MessagingActivity activity;

    public ChatImagesOptionClickListener(MessagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // onActivityResult case 2 reads the media type to size-check and copy the pick
        MessagingActivity.setMediaType(activity, 1);
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
