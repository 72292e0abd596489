/*
 * Dialog choice that launches the device camera for a new group icon, returning to
 * GroupIconChangeActivity with request code 0. No output location is passed, so only the camera
 * app's result extras carry the photo.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.zenderia.chatoholic.GroupIconChangeActivity;

public class GroupIconCameraClickListener implements DialogInterface.OnClickListener {

	final GroupIconChangeActivity activity;

	public GroupIconCameraClickListener(GroupIconChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(captureIntent, 0);
	}
}
