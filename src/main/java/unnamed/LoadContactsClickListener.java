package unnamed;

import android.view.View;

import com.zenderia.chatoholic.AddFriendActivity;

public class LoadContactsClickListener implements View.OnClickListener {

	final AddFriendActivity activity;
	
	public LoadContactsClickListener(AddFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View in){
		new LoadContactsTask(activity).execute();
	}	
}
