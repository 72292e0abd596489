/*
 * Handles the group options popup by comparing the clicked title with two string resources. One
 * match opens group info, the other shows the exit dialog, and any other title builds history
 * request params and starts GroupHistoryLoadTask.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.GroupInfoActivity;
import com.zenderia.chatoholic.GroupMessagingActivity;

import java.util.HashMap;

class OptionsMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final OptionsMenuClickListener owner;

	OptionsMenuItemListener(OptionsMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		Log.d(GroupMessagingActivity.getLogTag(), "You Clicked : "+item.getTitle());

		String str = (String)item.getTitle();

		// Comparison ignores case. Because the final branch catches every title that matches
		// neither resource string, any new menu item would also load history unless a branch is
		// added for it.
		if(str.equalsIgnoreCase(this.owner.activity.getResources().getString(2131427506))) {
			Log.d(GroupMessagingActivity.getLogTag(), "Huddle Info");

			// This matches what GroupInfoClickListener does: it resets the current group id to
			// "-1" and then opens the info screen.
			GroupMessagingActivity.getPreferences(owner.activity).setCurrentGroupId("-1");
			GroupMessagingActivity.setIntent(owner.activity, new Intent(GroupMessagingActivity.getContext(owner.activity), GroupInfoActivity.class));
			owner.activity.startActivity(GroupMessagingActivity.getIntent(owner.activity));


		} else if(str.equalsIgnoreCase(this.owner.activity.getResources().getString(2131427514))) {
			Log.d(GroupMessagingActivity.getLogTag(), "Delete Friend");
			GroupMessagingActivity.showExitDialog(owner.activity);

		} else {
			Log.d(GroupMessagingActivity.getLogTag(), "Chat History");

			// Builds the history request that GroupHistoryLoadTask reads through getHistoryParams,
			// starting at page "1".
			GroupMessagingActivity.setHistoryParams(owner.activity, new HashMap());
			GroupMessagingActivity.getHistoryParams(owner.activity).put("userId", GroupMessagingActivity.getPreferences(owner.activity).getUserId());
			GroupMessagingActivity.getHistoryParams(owner.activity).put("groupId", GroupMessagingActivity.getHuddle(owner.activity).getGroupId());
			GroupMessagingActivity.getHistoryParams(owner.activity).put("page", "1");

			// The params must be set before execute, since the task reads them in doInBackground.
			new GroupHistoryLoadTask(owner.activity).execute();

		}

		return true;
	}
}
