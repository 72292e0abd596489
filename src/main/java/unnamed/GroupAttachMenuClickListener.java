/*
 * Opens the attach popup menu anchored to the activity's attach button. It inflates the menu
 * resource and hands item clicks to AttachMenuItemListener.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

public class GroupAttachMenuClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public GroupAttachMenuClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		final PopupMenu listPopupWindow = new PopupMenu(activity, GroupMessagingActivity.getAttachButton(activity));
		MenuInflater inflator = listPopupWindow.getMenuInflater();
		// AttachMenuItemListener dispatches on the titles of the items inflated here.
		inflator.inflate(2131623936, listPopupWindow.getMenu());
		listPopupWindow.setOnMenuItemClickListener(new AttachMenuItemListener(this));
		listPopupWindow.show();
	}
}
