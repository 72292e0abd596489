/*
 * Loads the signed-in user's pending friend requests off the main thread and shows them in the
 * activity's list. The background step asks the social service to load the requests for the
 * session's user id. On success it stores RequestConfig's pending-request list in the activity,
 * and on failure it stores null. The post step dismisses the progress dialog, then either builds a
 * FriendRequestAdapter over the stored list and shows the list view, or hides the list view and
 * shows the empty-state view.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.zenderia.chatoholic.PendingRequestActivity;

public class PendingRequestLoadTask extends AsyncTask<Void, Void, Void>
{
  final PendingRequestActivity activity;
  ProgressDialog progressDialog;
  /**
   * Set on the background thread; the post step decides by the stored list, not by this flag.
   */
  boolean loaded = false;

  public PendingRequestLoadTask(PendingRequestActivity activity)
  {
    super();
    this.activity = activity;
  }

  protected Void loadRequests(Void... params)
  {
    loaded = PendingRequestActivity.getSocialService().loadPendingFriendRequests(PendingRequestActivity.getSession(activity).getUserId());
    if (loaded == true) //Check Response success or not
    {
      PendingRequestActivity.setRequestList(activity, RequestConfig.getInstance().getPendingRequests());
    }
    else
    {
      PendingRequestActivity.setRequestList(activity, null);
    }
    return null;
  }

  protected void showRequests(Void result)
  {
    if (progressDialog != null)
    {
      progressDialog.dismiss();
    }
    // Null means the load failed or RequestConfig held no list; an empty but non-null list still
    // shows the list view, with no rows in it.
    if (PendingRequestActivity.getRequestList(activity) != null)
    {
      PendingRequestActivity.setRequestAdapter(activity, new FriendRequestAdapter(PendingRequestActivity.getContext(activity), PendingRequestActivity.getRequestList(activity)));
      PendingRequestActivity.getRequestListView(activity).setAdapter(PendingRequestActivity.getRequestAdapter(activity));
      PendingRequestActivity.getRequestListView(activity).setVisibility(View.VISIBLE);
      PendingRequestActivity.getNoRequestView(activity).setVisibility(View.GONE);
    }
    else
    {
      PendingRequestActivity.getRequestListView(activity).setVisibility(View.GONE);
      PendingRequestActivity.getNoRequestView(activity).setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    return loadRequests(params);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    showRequests(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    // The dialog cannot be cancelled, so the screen stays blocked until the load finishes and
    // onPostExecute dismisses it.
    this.progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
    progressDialog.setMessage("Please wait...");
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
