/*
 * Handles the gallery choice in the new-group photo dialog by launching a content picker filtered
 * by MIME type. The dialog and its button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenderia.chatoholic.NewGroupCreateActivity;

public class GalleryOptionClickListener implements DialogInterface.OnClickListener {
    final NewGroupCreateActivity activity;

    public GalleryOptionClickListener(NewGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Request code 1 identifies the gallery pick in onActivityResult, which then crops it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        // The wildcard subtype admits any image format the picker offers.
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 1);
    }
}
