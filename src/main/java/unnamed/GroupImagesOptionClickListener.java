/*
 * Handles the image choice in the group chat attachment dialog by opening the system picker over
 * images in shared external storage.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.zenderia.chatoholic.GroupMessagingActivity;

// Gallery pick for the group chat: media type 1, request code 2 in onActivityResult
public class GroupImagesOptionClickListener
        implements DialogInterface.OnClickListener {
    final GroupMessagingActivity activity;

    public GroupImagesOptionClickListener(GroupMessagingActivity groupMessagingActivity) {
        this.activity = groupMessagingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set before launch so the value is already on the activity whenever it handles the
        // returning result.
        GroupMessagingActivity.setMediaType(this.activity, 1);
        this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
