/*
 * Reloads one friend's conversation from the server behind a non-cancelable progress dialog.
 * doInBackground forwards to loadHistory, which calls the social service with the activity's
 * history params and rewrites the local message store. onPostExecute forwards to
 * showHistoryResult, which rebuilds the on-screen list. Both halves read the succeeded flag and
 * the history list held by the RequestConfig singleton, so the service call has to fill that list
 * before onPostExecute runs.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.MessagingActivity;

import java.util.List;

public class ChatHistoryLoadTask extends AsyncTask {
    final MessagingActivity activity;
    ProgressDialog progressDialog;
    /**
     * Written by loadHistory on the worker thread and read by showHistoryResult on the UI thread;
     * AsyncTask runs the two in that order.
     */
    boolean succeeded;

    ChatHistoryLoadTask(MessagingActivity activity) {
        this.succeeded = false;
        this.activity = activity;
    }

    /**
     * Runs in the background and replaces the locally stored copy there. The activity's message
     * list is refilled later, on the UI thread, in showHistoryResult.
     */
    protected Void loadHistory(Void... voids) {
        this.succeeded = MessagingActivity.getSocialService().loadChatHistory(MessagingActivity.getHistoryParams(this.activity));
        // A failed call or a null event list returns here without touching the shown messages or
        // the local copy.
        if (!this.succeeded || RequestConfig.getInstance().getChatHistory() == null) {
            return null;
        }
        // clear the locally stored conversation in both directions before saving the server's copy
        if (MessagingActivity.getMessageRecords(this.activity).size() != 0) {
            // Clearing is skipped when getMessageRecords is empty, so the server copy is then
            // saved without deleting anything first.
            this.activity.messageStore.updateRequest("MessageInfo", MessagingActivity.getFriend(this.activity).getUserId(), MessagingActivity.getUserSession(this.activity).getUserId());
            this.activity.messageStore.updateRequest("MessageInfo", MessagingActivity.getUserSession(this.activity).getUserId(), MessagingActivity.getFriend(this.activity).getUserId());
        }
        for (ChatMessage message : (List<ChatMessage>) RequestConfig.getInstance().getChatHistory()) {
            this.activity.messageStore.sendActionQuery(message);
        }
        return null;
    }

    protected void showHistoryResult(Void result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.succeeded) {
            // A successful call that leaves no history list shows an alert built from two string
            // resources, and the shown list is kept.
            if (RequestConfig.getInstance().getChatHistory() == null) {
                DialogUtils.showAlertDialog(MessagingActivity.getContext(this.activity), this.activity.getResources().getString(2131427509), this.activity.getResources().getString(2131427534), false);
            } else {
                // The shown list is emptied and refilled from the server copy only, so a message
                // shown locally but absent there disappears. getMessageType is a numeric string
                // parsed with Integer.valueOf.
                MessagingActivity.getMessages(this.activity).clear();
                for (ChatMessage message : (List<ChatMessage>) RequestConfig.getInstance().getChatHistory()) {
                    this.activity.addMessage(message.getUserId(), message.getMessage(), Integer.valueOf(message.getMessageType()).intValue(), message.getTimestamp());
                }
                MessagingActivity.getAdapter(this.activity).notifyDataSetChanged();
                MessagingActivity.getMessageList(this.activity).setSelection(MessagingActivity.getMessages(this.activity).size() - 1);
            }
        } else {
            AppUtils.showToast(MessagingActivity.getContext(this.activity), this.activity.getResources().getString(2131427522));
        }
        // These two lines run on every outcome, so the list is refreshed and scrolled to its last
        // entry even after a failure.
        MessagingActivity.getAdapter(this.activity).notifyDataSetChanged();
        MessagingActivity.getMessageList(this.activity).setSelection(MessagingActivity.getMessages(this.activity).size() - 1);
    }

    protected Object doInBackground(Object... params) {
        return loadHistory((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showHistoryResult((Void) result);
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
