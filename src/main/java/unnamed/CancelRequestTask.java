/*
 * Withdraws a friend request the user sent, working off the main thread, and removes its row when
 * the server confirms. It follows the same steps as the accept and reject task: a blocking
 * progress dialog, a service call with the parameter map already filled on the SentRequestAdapter,
 * and a check of the reply text stored in RequestConfig.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class CancelRequestTask extends AsyncTask<Integer, Void, Integer>
{
  final SentRequestAdapter adapter;
  boolean success = false;
  ProgressDialog progressDialog;

  CancelRequestTask(SentRequestAdapter adapter)
  {
    super();
    this.adapter = adapter;
  }

  protected Integer sendCancel(Integer... params)
  {
    // Uses the same service call as answering a received request; the contents of the map filled
    // by CancelYesListener decide what it asks for.
    success = SentRequestAdapter.service.answerFriendRequest(adapter.params);
    return params[0];
  }

  protected void showCancelResult(Integer position)
  {
    if (progressDialog != null)
    {
      progressDialog.dismiss();
    }
    if (success)
    {
      final String result = RequestConfig.getInstance().getFriendResponseReply();
      // Only the deny reply counts as a finished cancellation; any other text keeps the row and
      // shows an error toast.
      if (result.equalsIgnoreCase("Deny Successfully"))// Response Message of cancel
      {
        ChatListItem chatItem = (ChatListItem) adapter.requests.get(position);
        adapter.requests.remove(chatItem);
        adapter.notifyDataSetChanged();
        AppUtils.showToast(adapter.context, "Your friend request has cancelled ...!!!");
      }
      else
      {
        AppUtils.showToast(adapter.context, "Problem in cancel friend request  !!!");
      }
    }
    else
    {
      AppUtils.showToast(adapter.context, "Problem in cancel friend request by network !!!");
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  protected Integer doInBackground(Integer... params)
  {
    return sendCancel(params);
  }

  @Override
  protected void onPostExecute(Integer result)
  {
    showCancelResult(result);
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
