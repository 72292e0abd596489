package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.GroupMessagingActivity;
import com.zenderia.chatoholic.MessagingActivity;

/**
 * Opens the conversation tapped in the friend list. Group conversations are stored in StateHolder
 * and open GroupMessagingActivity; other conversations store the friend in InstanceHolder and open
 * MessagingActivity. In both cases the list activity finishes after starting the next one.
 */
public class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FriendListActivity activity;
	
	public FriendItemClickListener(FriendListActivity activity){
		this.activity=activity;
	}
	 
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		Conversation conversation=FriendListActivity.getFriendAdapter(activity).getEntry(position);
		if(conversation.isGroup()){
			ChatGroup group=conversation.getGroup();
			StateHolder.setGroupToOpen(group);
			StateHolder.setCurrentGroup(group);
			// Only the group branch records the clicked position.
			StateHolder.setIndex(position);
			// The intent is stored on the activity through its setter and then read back to start
			// it.
			FriendListActivity.setIntent(activity,new Intent(FriendListActivity.getContext(activity),GroupMessagingActivity.class));
			activity.startActivity(FriendListActivity.getIntent(activity));
			activity.finish();
		}
		else{
			ChatListItem friend=conversation.getFriend();
			InstanceHolder.setFriendToOpen(friend);
			InstanceHolder.setCurrentFriend(friend);
			FriendListActivity.setIntent(activity,new Intent(FriendListActivity.getContext(activity),MessagingActivity.class));
			activity.startActivity(FriendListActivity.getIntent(activity));
			activity.finish();
		}
	}
}
