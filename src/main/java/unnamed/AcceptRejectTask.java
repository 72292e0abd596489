/*
 * Sends an accept or reject decision for one received friend request off the main thread, then
 * updates the request list to match. onPreExecute shows a progress dialog the user cannot dismiss.
 * doInBackground sends the parameter map that the confirm listener already filled on the adapter
 * and records whether the call succeeded. onPostExecute dismisses the dialog and reads the
 * server's reply text from RequestConfig. The row position given to execute comes back unchanged
 * as the task's result, so the post step knows which row to remove.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

class AcceptRejectTask extends AsyncTask<Integer, Void, Integer>
{
  final FriendRequestAdapter adapter;
  /**
   * Written on the background thread and read in onPostExecute; it stays false when the service
   * call fails.
   */
  boolean success = false;
  ProgressDialog progressDialog;

  AcceptRejectTask(FriendRequestAdapter adapter)
  {
    super();
    this.adapter = adapter;
  }

  /**
   * Returns its input position unchanged, and only params[0] is read, so execute must be given at
   * least one position or the array access throws.
   */
  protected Integer sendDecision(Integer... params)
  {
    success = FriendRequestAdapter.service.answerFriendRequest(adapter.params);
    return params[0];
  }

  protected void showDecisionResult(Integer position)
  {
    if (progressDialog != null)
    {
      progressDialog.dismiss();
    }
    if (success)
    {
      // The call's success and the outcome are separate: the reply text decides which branch runs,
      // and equalsIgnoreCase means a reply such as "approval successfully" still matches.
      final String result = RequestConfig.getInstance().getFriendResponseReply();
      if (result.equalsIgnoreCase("Approval Successfully"))// Response Message of approve or deny
      {
        ChatListItem chatItem = (ChatListItem) adapter.requests.get(position);
        adapter.requests.remove(chatItem);
        Log.d(FriendRequestAdapter.LOG_TAG, "Remove User at : " + position);
        adapter.notifyDataSetChanged();
        // Drops the cached home list, so the home screen loads it again with the new friend.
        RequestConfig.getInstance().setConversations(null);
        AppUtils.showToast(adapter.context, "You added friend Successfully");
      }
      else if (result.equalsIgnoreCase("Deny Successfully"))// Response Message of approve or deny
      {
        ChatListItem chatItem = (ChatListItem) adapter.requests.get(position);
        adapter.requests.remove(chatItem);
        Log.d(FriendRequestAdapter.LOG_TAG, "Remove User at : " + position);
        adapter.notifyDataSetChanged();
        AppUtils.showToast(adapter.context, "You reject friend request!!!");
      }
      else 
      {
        // Any other reply text leaves the row in place and only shows an error toast.
        AppUtils.showToast(adapter.context, "Problem in accepting or rejecting friend request  !!!");
      }

    }
    else
    {
      AppUtils.showToast(adapter.context, "Problem in accepting or rejecting friend request by network !!!");
    }
    // Runs on every path, including the failure paths where the list did not change.
    adapter.notifyDataSetChanged();
  }

  @Override
  protected Integer doInBackground(Integer... params)
  {
    return sendDecision(params);
  }

  @Override
  protected void onPostExecute(Integer result)
  {
    showDecisionResult(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(adapter.context, AlertDialog.THEME_HOLO_LIGHT);
    progressDialog.setMessage("Please wait...");
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
