/*
 * Handles the add-member button. When the activity holds members and its adapter reports a
 * selected id, the handler builds a request map from the current group's creator, the selected id
 * and the group id, then starts AddMemberTask. If nothing is selected, it shows a toast instead.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.AddMemberInGroupActivity;

import java.util.HashMap;

public class AddMemberClickListener implements android.view.View.OnClickListener {

	final AddMemberInGroupActivity activity;

	public AddMemberClickListener(AddMemberInGroupActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v){

		// With an empty member list the click does nothing, not even the toast.
		if (AddMemberInGroupActivity.getMembers(activity).size() != 0 ) {

			String selectedId = AddMemberInGroupActivity.getMemberAdapter(activity).getSelectedIds() ;
			if (selectedId != null) {

				ChatGroup chat = StateHolder.getCurrentGroup();
				// A fresh map replaces the previous one, so no key from an earlier click carries
				// into this request.
				AddMemberInGroupActivity.setSelectedMembers(activity, new HashMap());
				AddMemberInGroupActivity.getSelectedMembers(activity).put("userId",chat.getCreatedBy());
				AddMemberInGroupActivity.getSelectedMembers(activity).put("frnduserid",selectedId);
				AddMemberInGroupActivity.getSelectedMembers(activity).put("groupId", chat.getGroupId());

				// The same group object is written back, so StateHolder keeps pointing at it while
				// the task runs.
				StateHolder.setCurrentGroup(chat);

				new AddMemberTask(activity).execute(new Void[0]);
			}else {
				AppUtils.showToast(AddMemberInGroupActivity.getContext(activity), "Please select atleast 1 member to add");
			}
		}
	}
}
