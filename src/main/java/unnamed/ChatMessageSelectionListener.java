/*
 * Drives multi-select of chat messages through a contextual action mode. Each check change sets
 * the title from the list's checked count and toggles that position in the adapter's own
 * selection. The delete action reports each selected message's timestamp to the message store and
 * removes the message from the adapter. It then refreshes the adapter and ends the mode, and
 * ending the mode clears the adapter's selection.
 */
package unnamed;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.zenderia.chatoholic.MessagingActivity;
import com.zenderia.chatoholic.R;

public class ChatMessageSelectionListener implements AbsListView.MultiChoiceModeListener {
	
	final MessagingActivity activity;
	
	public ChatMessageSelectionListener(MessagingActivity activity) {
		this.activity = activity;
	}
			
			@Override
 			public boolean onActionItemClicked(ActionMode mode,
 					MenuItem item) {
	
 				boolean retValue = false;
 				switch (item.getItemId()) {
				case R.id.delete:
					
					// Entries in this sparse array whose value is false are skipped.
					SparseBooleanArray selected = MessagingActivity.getAdapter(activity).getSelectedPositions();
					// Walk backwards so removals do not shift pending positions
					for(int i = (selected.size() - 1); i >= 0 ; i--){
						if(selected.valueAt(i)){
							MediaItem message = MessagingActivity.getAdapter(activity).getMessage(selected.keyAt(i));
							Log.d(MessagingActivity.getLogTag(), "Deleted Message : "+message.getTimestamp());
							// Each message is reported as a MessageInfo status keyed by its
							// timestamp before it is removed from the adapter.
							activity.messageStore.postStatus("MessageInfo", message.getTimestamp());
							MessagingActivity.getAdapter(activity).removeMessage(message);
						}
					}					
					// The adapter is refreshed once after the loop, not once per removal.
					MessagingActivity.getAdapter(activity).notifyDataSetChanged();
					mode.finish();
					retValue = true;
					break;
				}
				return retValue;
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {

				MenuInflater inflater = mode.getMenuInflater();
				inflater.inflate(R.menu.selected_menu, menu);
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Runs however the mode ends, whether by delete or by closing it, so the adapter
				// keeps no selection from an earlier session.
				MessagingActivity.getAdapter(activity).clearSelection();
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode,
					int position, long id, boolean checked) {
				// Uses the list view's checked count as it stands after the change, so checking a
				// third row shows "3 Selected".
				int selectCount = MessagingActivity.getMessageList(activity).getCheckedItemCount();
				mode.setTitle(selectCount+" Selected");
				MessagingActivity.getAdapter(activity).toggleSelection(position);
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

				// Returning false reports that the menu was not changed after it was created.
				return false;
			}		
			
		}
