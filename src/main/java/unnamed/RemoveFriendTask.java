/*
 * Removes the current chat friend on the server behind a non-cancelable progress dialog.
 * doInBackground calls removeFriend, which sends the activity's remove params through the social
 * service and records success. onPostExecute calls showRemoveResult, which acts on that flag and
 * on the reply text the service stores in RequestConfig.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.MessagingActivity;

public class RemoveFriendTask extends AsyncTask {
    final MessagingActivity activity;
    ProgressDialog progressDialog;
    /**
     * Written on the worker thread in removeFriend and read on the UI thread in showRemoveResult
     * afterwards.
     */
    boolean succeeded;

    RemoveFriendTask(MessagingActivity activity) {
        this.succeeded = false;
        this.activity = activity;
    }

    protected Void removeFriend(Void... voids) {
        this.succeeded = MessagingActivity.getSocialService().deleteFriend(MessagingActivity.getRemoveFriendParams(this.activity));
        return null;
    }

    protected void showRemoveResult(Void result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.succeeded) {
            // Only this exact reply, ignoring case, counts as a removal. Any other reply shows a
            // failure alert from string resources and changes nothing.
            if (RequestConfig.getInstance().getRemovalReply().equalsIgnoreCase("UserId and FreindId are Now Not Freind")) {
                // Cached entries and the home list are cleared only when the removal is confirmed.
                RequestConfig.getInstance().setFriendList(null);
                RequestConfig.getInstance().setConversations(null);
                // drop the stored conversation in both directions
                this.activity.messageStore.updateRequest("MessageInfo", MessagingActivity.getFriend(this.activity).getUserId(), MessagingActivity.getUserSession(this.activity).getUserId());
                this.activity.messageStore.updateRequest("MessageInfo", MessagingActivity.getUserSession(this.activity).getUserId(), MessagingActivity.getFriend(this.activity).getUserId());
                // The final true argument is passed only on this confirmed path; the other alert
                // passes false.
                DialogUtils.showAlertDialog(MessagingActivity.getContext(this.activity), this.activity.getResources().getString(2131427507), this.activity.getResources().getString(2131427532), true);
                return;
            }
            DialogUtils.showAlertDialog(MessagingActivity.getContext(this.activity), this.activity.getResources().getString(2131427507), this.activity.getResources().getString(2131427533), false);
            return;
        }
        // A failed call shows a toast and leaves every cache and stored row as it was.
        AppUtils.showToast(MessagingActivity.getContext(this.activity), this.activity.getResources().getString(2131427522));
    }

    protected Object doInBackground(Object... params) {
        return removeFriend();
    }

    protected void onPostExecute(Object result) {
        showRemoveResult((Void) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
