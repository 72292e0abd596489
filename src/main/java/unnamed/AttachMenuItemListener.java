/*
 * Dispatches clicks from the attach popup menu that GroupAttachMenuClickListener builds. It
 * compares the clicked item's title with fixed strings and calls the matching capture or media
 * helper on the owning listener's activity.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.GroupMessagingActivity;

class AttachMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final GroupAttachMenuClickListener owner;

	AttachMenuItemListener(GroupAttachMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		Log.d(GroupMessagingActivity.getLogTag(), "You Clicked : "+item.getTitle());
		// Matching is done on the title text, ignoring case, so "take photo" also selects the
		// first branch. Changing a title in the menu resource changes which branch runs.
		String str = (String)item.getTitle();

		if(str.equalsIgnoreCase("Take Photo")) {
			Log.d(GroupMessagingActivity.getLogTag(), "Take Photo");
			GroupMessagingActivity.triggerImageCapture(this.owner.activity);

		} else if(str.equalsIgnoreCase("Gallery")) {
			Log.d(GroupMessagingActivity.getLogTag(), "Gallery");
			GroupMessagingActivity.showMediaDialog(this.owner.activity);

		} else if(str.equalsIgnoreCase("Video")) {
			Log.d(GroupMessagingActivity.getLogTag(), "Video");
			GroupMessagingActivity.triggerVideoCapture(this.owner.activity);

		} else {
			Log.d(GroupMessagingActivity.getLogTag(), "Document");
		}

		// Every branch reports the click as handled.
		return true;
	}
}
