/*
 * Renames a group off the UI thread. onPreExecute shows a blocking progress dialog; doInBackground
 * runs updateName, which sends the stored user id and the activity's params to the social service
 * and keeps the result in succeeded. handleUpdateResult, called from onPostExecute, dismisses the
 * dialog, then on success shows the configured group reply, copies the params' "name" into the
 * huddle and closes the activity, otherwise shows an error toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.ChangeHuddleNameActivity;

public class GroupNameUpdateTask extends AsyncTask {
    ProgressDialog progressDialog;
    final ChangeHuddleNameActivity activity;
    /**
     * Stays false unless the service call returns true; set on the worker thread and read only
     * once onPostExecute runs.
     */
    boolean succeeded;

    GroupNameUpdateTask(ChangeHuddleNameActivity changeHuddleNameActivity) {
        super();
        this.succeeded = false;
        this.activity = changeHuddleNameActivity;
    }

    protected Void updateName(Void... voidArr) {
        this.succeeded = ChangeHuddleNameActivity.getSocialService().updateGroupName(ChangeHuddleNameActivity.getPreferenceStore(this.activity).getUserId(), ChangeHuddleNameActivity.getParams(this.activity));
        return null;
    }

    protected void handleUpdateResult(Void voidR) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.succeeded) {
            AppUtils.showToast(ChangeHuddleNameActivity.getContext(this.activity), RequestConfig.getInstance().getGroupReply());
            // The group's name is kept in its groupName; the group info and chat screens show it from there
            this.activity.huddle.setGroupName((String) ChangeHuddleNameActivity.getParams(this.activity).get("name"));
            ChangeHuddleNameActivity.closeActivity(this.activity);
        } else {
            AppUtils.showToast(ChangeHuddleNameActivity.getContext(this.activity), "Some Problem Occur");
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return updateName((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleUpdateResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside taps close the dialog, so it stays until handleUpdateResult
        // dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
