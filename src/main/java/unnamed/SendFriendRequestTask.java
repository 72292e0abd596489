/*
 * Completes a friend request started from the adapter's confirm dialog. SendRequestClickListener
 * fills the adapter's params and starts this task with the row position. sendRequest sends those
 * params through the adapter's service on a worker thread, and showResult maps the reply text held
 * by RequestConfig to list changes and toasts.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends the request held in the adapter's params off the UI thread, then reports the outcome.
 * The row position is passed through as the task result.
 */
class SendFriendRequestTask extends AsyncTask {
    final FriendProfileAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Written in sendRequest on the worker thread and read in showResult afterwards.
     */
    boolean succeeded = false;

    SendFriendRequestTask(FriendProfileAdapter adapter) {
        this.adapter = adapter;
    }

    protected Integer sendRequest(Integer... pos) {
        this.succeeded = FriendProfileAdapter.service.addNewFriend(this.adapter.params);
        return pos[0];
    }

    protected void showResult(Integer pos) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.succeeded) {
            // Replies are compared, ignoring case, with four exact texts. Only the first one
            // changes the list; the other three and any unknown text just show a toast.
            if (RequestConfig.getInstance().getFriendRequestReply().equalsIgnoreCase("Send Your Request Successfully Wail for Approval")) {
                this.adapter.friends.remove(pos);
                Log.d(FriendProfileAdapter.logTag, "Remove User at : " + pos);
                this.adapter.notifyDataSetChanged();
                AppUtils.showToast(this.adapter.context, "Your Friend Request has been sent successfully ...");
                // The row at pos is removed by reading the item at that index and then removing
                // that object, which shifts later rows up by one.
                ChatListItem temp = (ChatListItem) this.adapter.friends.get(pos.intValue());
                this.adapter.friends.remove(temp);
                this.adapter.notifyDataSetChanged();
            } else if (RequestConfig.getInstance().getFriendRequestReply().equalsIgnoreCase("UserId and FreindId are same")) {
                AppUtils.showToast(this.adapter.context, "You can't sent request to yourself...");
            } else if (RequestConfig.getInstance().getFriendRequestReply().equalsIgnoreCase("Wrong Friend ID")) {
                AppUtils.showToast(this.adapter.context, "Some thing went Wrong  !!!");
            } else if (RequestConfig.getInstance().getFriendRequestReply().equalsIgnoreCase("Freind Request Sent Already")) {
                AppUtils.showToast(this.adapter.context, "Friend Request alreay in pending state, Please Refresh List for Updated Result...");
            } else {
                AppUtils.showToast(this.adapter.context, "Problem in sending friend request  !!!");
            }
        } else {
            // A failed call shows a toast and leaves the list as it was.
            AppUtils.showToast(this.adapter.context, "Friend Request has not been sent by network");
        }
        // Runs on every outcome, so the list view redraws from the adapter's current data.
        this.adapter.notifyDataSetChanged();
    }

    protected Object doInBackground(Object... params) {
        return sendRequest((Integer[]) params);
    }

    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.adapter.context, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
