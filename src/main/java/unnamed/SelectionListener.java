/*
 * Copies each contact checkbox change into the adapter's checkedStates, keyed by the Integer
 * position in the checkbox tag, then syncs the select-all box and refreshes the list.
 */
package unnamed;

import android.widget.CompoundButton;

class SelectionListener implements CompoundButton.OnCheckedChangeListener{
	
	final ContactAdapter adapter;
	
	SelectionListener(ContactAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		if(isChecked)
			adapter.checkedStates.put((Integer) buttonView.getTag(), isChecked);
		else
			adapter.checkedStates.delete((Integer) buttonView.getTag() );
		
		// Unchecked positions are deleted, so the sizes match only when every row is checked.
		if(adapter.checkedStates.size() == adapter.items.size())
		{
			adapter.selectAllBox.setChecked(true);
		}
		else
			adapter.selectAllBox.setChecked(false);
		
			adapter.notifyDataSetChanged();
	}
}
