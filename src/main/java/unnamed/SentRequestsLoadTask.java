/*
 * Loads the friend requests the current user has sent and shows them in the activity's list, or
 * shows its empty view when nothing could be loaded. The background step stores the list on the
 * activity, or null on failure. The UI step reads it back to choose which view is visible and
 * builds a new adapter each time. Each run shows a modal progress dialog until it finishes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.zenderia.chatoholic.SentFriendRequestListActivity;

public class SentRequestsLoadTask extends AsyncTask<Void, Void, Void>
{
    ProgressDialog progressDialog;
    final SentFriendRequestListActivity activity;
    boolean loaded = false;

    public SentRequestsLoadTask(SentFriendRequestListActivity outerActivity)
    {
        activity = outerActivity;
    }

    protected Void loadSentRequests(Void... aVoid)
    {
        // Uses the user id from the session. After a successful call, the list itself is read from
        // the RequestConfig singleton.
        loaded = SentFriendRequestListActivity.getSocialService().loadSentFriendRequests(SentFriendRequestListActivity.getSession(activity).getUserId());

        if(loaded)
        {
            SentFriendRequestListActivity.setRequests(activity, RequestConfig.getInstance().getSentRequests());
        }
        else
        {
            // Null marks a failed load, so the UI step shows the empty view instead of older data.
            SentFriendRequestListActivity.setRequests(activity, null);
        }

        return null;
    }

    protected void showSentRequests(Void aVoid)
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // Only null selects the empty view. A loaded list with no entries still shows the list
        // view.
        if(SentFriendRequestListActivity.getRequests(activity) != null)
        {
            // A new adapter on every run replaces the previous one along with its data.
            SentFriendRequestListActivity.setRequestAdapter(activity,new SentRequestAdapter(SentFriendRequestListActivity.getContext(activity),
                    SentFriendRequestListActivity.getRequests(activity)));
            SentFriendRequestListActivity.getRequestListView(activity).setAdapter(SentFriendRequestListActivity.getRequestAdapter(activity));
            SentFriendRequestListActivity.getRequestListView(activity).setVisibility(View.VISIBLE);
            SentFriendRequestListActivity.getEmptyView(activity).setVisibility(View.GONE);
        }
        else
        {
            SentFriendRequestListActivity.getRequestListView(activity).setVisibility(View.GONE);
            SentFriendRequestListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid)
    {
        return loadSentRequests(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showSentRequests(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
