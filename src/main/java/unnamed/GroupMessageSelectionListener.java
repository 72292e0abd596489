/*
 * Drives multi-select on the group message list. Checking items toggles the adapter's selection
 * and updates the action bar count. The delete action removes each selected message from the
 * message store, keyed by its timestamp, and from the adapter. When the mode ends, the adapter's
 * selection is cleared.
 */
package unnamed;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.zenderia.chatoholic.GroupMessagingActivity;
import com.zenderia.chatoholic.R;

public class GroupMessageSelectionListener implements AbsListView.MultiChoiceModeListener {

	final GroupMessagingActivity activity;

	public GroupMessageSelectionListener(GroupMessagingActivity mainActivity) {

		this.activity = mainActivity;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

		boolean flag = false;
		switch (item.getItemId()) {
			case R.id.actionDelete:

				// Keys are list positions and values are whether each position is selected. A
				// SparseBooleanArray keeps its keys in ascending order.
				SparseBooleanArray selectedItems = GroupMessagingActivity.getMessageAdapter(activity).getSelectedPositions();
				Log.d(GroupMessagingActivity.getLogTag(), "Selected Item Size :"+selectedItems.size());

				// Iterate backwards so removals do not shift the remaining positions
				for (int i = selectedItems.size()-1; i >= 0; i--) {

					if (selectedItems.valueAt(i)){

						Log.d(GroupMessagingActivity.getLogTag(), "Selected Value :"+selectedItems.valueAt(i));
						Log.d(GroupMessagingActivity.getLogTag(), "Selected Key :"+selectedItems.keyAt(i));

						// This guards against reading from an adapter that is already empty.
						if (GroupMessagingActivity.getMessageAdapter(activity).getCount() > 0){

							MediaAttachment message = GroupMessagingActivity.getMessageAdapter(activity).getMessage(selectedItems.keyAt(i));
							Log.d(GroupMessagingActivity.getLogTag(), "Deleted Message : "+ message.getTimestamp());

							// The stored copy is deleted by timestamp before the adapter entry is
							// removed.
							activity.messageStore.postStatus("GroupMessageInfo", message.getTimestamp());
							GroupMessagingActivity.getMessageAdapter(activity).removeMessage(message);
						}
					}
				}
				GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
				// Finishing the mode triggers onDestroyActionMode, which clears the adapter's
				// selection.
				mode.finish();
				flag = true;
				break;
			default:
				break;
		}
		return flag;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(2131623941, menu);
		return true;

	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		GroupMessagingActivity.getMessageAdapter(activity).clearSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,long id, boolean checked) {
		// The count comes from the ListView's own checked state, while the adapter tracks a
		// separate selection that is toggled here.
		int count = GroupMessagingActivity.getMessageList(activity).getCheckedItemCount();
		mode.setTitle(count + " Selected");
		GroupMessagingActivity.getMessageAdapter(activity).toggleSelection(position);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework that the menu was not changed.
		return false;
	}
}
