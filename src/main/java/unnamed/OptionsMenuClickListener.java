/*
 * Opens the group chat's options popup from its menu button. It inflates the options menu resource
 * and hands item clicks to OptionsMenuItemListener.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import com.zenderia.chatoholic.GroupMessagingActivity;

public class OptionsMenuClickListener implements android.view.View.OnClickListener {

	final GroupMessagingActivity activity;

	public OptionsMenuClickListener(GroupMessagingActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		// The options popup is anchored to the menu layout.
		final PopupMenu listPopupWindow = new PopupMenu(activity, GroupMessagingActivity.getMenuLayout(activity));
		MenuInflater inflator = listPopupWindow.getMenuInflater();

		// OptionsMenuItemListener matches on the titles of these items against string resources.
		inflator.inflate(2131623939, listPopupWindow.getMenu());
		listPopupWindow.setOnMenuItemClickListener(new OptionsMenuItemListener(this));
		listPopupWindow.show();
	}
}
