package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;

/**
 * Loads the friend list off the UI thread behind a modal progress dialog, then shows it. The
 * background step asks the social service to load friends for the user ID in the activity's prefs.
 * On success it stores the conversations from RequestConfig on the activity; otherwise it stores
 * null. The UI step dismisses the dialog. It then either binds a new FriendListAdapter over those
 * conversations and shows the list with a count, or hides the list and shows the empty text. The
 * activity's stored friends list is the only state passed between the two steps.
 */
public class FriendListLoadTask extends AsyncTask<Void,Void,Void> {

	final FriendListActivity activity;
	ProgressDialog progressDialog;
	/**
	 * Set from the service's return value; only loadFriends reads it.
	 */
	boolean hasFriends=false;
	
	public FriendListLoadTask(FriendListActivity activity){
		this.activity=activity;
	}
	
	protected Void loadFriends(Void... params){
		hasFriends=FriendListActivity.getSocialService().loadFriendList(FriendListActivity.getPrefs(activity).getUserId());
		if(hasFriends){
			FriendListActivity.setFriends(activity,RequestConfig.getInstance().getConversations());
		}
		else{
			FriendListActivity.setFriends(activity,null);
		}
		return null;
	}
	
	protected void showFriends(Void result){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		if(FriendListActivity.getFriends(activity)!=null){
			Log.d(FriendListActivity.getTag(),"Size of Friend List : "+FriendListActivity.getFriends(activity).size());
			FriendListActivity.setFriendAdapter(activity,new FriendListAdapter(FriendListActivity.getContext(activity),FriendListActivity.getFriends(activity)));
			FriendListActivity.getFriendListView(activity).setAdapter(FriendListActivity.getFriendAdapter(activity));
			FriendListActivity.getFriendAdapter(activity).notifyDataSetChanged();
			FriendListActivity.getFriendListView(activity).setVisibility(View.VISIBLE);
			FriendListActivity.getEmptyText(activity).setVisibility(View.GONE);
			// The label is the list size followed by " Friends"; a list of 3 gives "3 Friends".
			FriendListActivity.getFriendCountText(activity).setText(FriendListActivity.getFriends(activity).size()+" Friends");
			FriendListActivity.getFriendCountText(activity).setVisibility(View.VISIBLE);
		}
		else{
			FriendListActivity.getFriendListView(activity).setVisibility(View.GONE);
			FriendListActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
			FriendListActivity.getFriendCountText(activity).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		progressDialog=new ProgressDialog(activity,ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by back press or an outside touch, so it stays until
		// showFriends closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params){
		return loadFriends(params);
	}

	@Override
	protected void onPostExecute(Void result){
		showFriends(result);
	}
}
