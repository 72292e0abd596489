package unnamed;

import android.os.AsyncTask;

import com.zenderia.chatoholic.FriendListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the activity's friend conversations by the current search query off the UI thread and
 * passes the matches to the activity's view update. Matching is a case-insensitive substring test
 * on each display name. Results go into the activity's search-results list, which is replaced only
 * when there are friends to search.
 */
public class FriendSearchTask extends AsyncTask<Void,Void,List<Conversation>> {
	
	final FriendListActivity activity;
	
	FriendSearchTask(FriendListActivity activity){
		this.activity=activity;
	}
	
	protected List<Conversation> searchFriends(Void... parameters){
		// With no friends or an empty list, the previous search results, possibly null, are
		// returned unchanged.
		if(FriendListActivity.getFriends(activity)!=null&&FriendListActivity.getFriends(activity).size()>0){
			FriendListActivity.setSearchResults(activity,new ArrayList<Conversation>());
			for(Conversation conversation: (List<Conversation>) FriendListActivity.getFriends(activity)){
				// An empty query matches every name, since every string contains the empty string.
				if(conversation.getDisplayName().toLowerCase().contains(FriendListActivity.getSearchQuery(activity).toString().toLowerCase())||conversation.getDisplayName().toLowerCase().contains(FriendListActivity.getSearchQuery(activity).toString().toLowerCase())){
					FriendListActivity.getSearchResults(activity).add(conversation);
				}
			}
		}
		return FriendListActivity.getSearchResults(activity);
	}
	
	protected void showSearchResults(List<Conversation> in){
		if(in!=null&&in.size()>0){
			System.out.println("Searched Result : "+in);
			activity.runOnUiThread(new FriendListUpdater(this,in));
			FriendListActivity.updateFriendsView(activity,in);
		}
		else{
			FriendListActivity.updateFriendsView(activity,in);
		}
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}
	 
	@Override
	protected List<Conversation> doInBackground(Void... in){
		return searchFriends(in);
	}
	
	@Override
	protected void onPostExecute(List<Conversation> in){
		showSearchResults(in);
	}
}
