/*
 * Adds the selected members to a group on a background thread behind a modal progress dialog.
 * doInBackground sends the user id and the selected members to the social service and stores
 * success in a flag. onPostExecute then dismisses the dialog. On success it shows the group reply,
 * appends the adapter's selected items to the current group in StateHolder and finishes the
 * activity; on failure it shows an error toast. The raw AsyncTask methods cast their arguments to
 * reach the typed helpers.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.AddMemberInGroupActivity;

import java.util.ArrayList;

public class AddMemberTask extends AsyncTask {
    ProgressDialog progressDialog;
    final AddMemberInGroupActivity activity;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground completes.
     */
    boolean succeeded;

    AddMemberTask(AddMemberInGroupActivity addMemberInGroupActivity) {
        super();
        this.succeeded = false;
        this.activity = addMemberInGroupActivity;
    }

    protected Void addMembers(Void... voidArr) {
        // A single service call carries the logged-in user's id and the whole selected set.
        this.succeeded = AddMemberInGroupActivity.getSocialService().addGroupMember(AddMemberInGroupActivity.getPreferenceStore(this.activity).getUserId(), AddMemberInGroupActivity.getSelectedMembers(this.activity));
        return null;
    }

    protected void handleAddResult(Void voidR) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.succeeded) {
            AppUtils.showToast(AddMemberInGroupActivity.getContext(this.activity), RequestConfig.getInstance().getGroupReply());
            // The group info screen lists the group's members when it resumes
            ChatGroup group = StateHolder.getCurrentGroup();
            // A group with no member list gets an empty one first, so that addAll has a list to
            // add to.
            if (group.getMembers() == null) {
                group.setMembers(new ArrayList());
            }
            // The members added locally come from the adapter's selected items, not from
            // getSelectedMembers, so the adapter's selection should not change while the task
            // runs.
            group.getMembers().addAll(AddMemberInGroupActivity.getMemberAdapter(this.activity).getSelectedItems());
            this.activity.finish();
        } else {
            AppUtils.showToast(AddMemberInGroupActivity.getContext(this.activity), "Some Problem Occur");
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return addMembers((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleAddResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled or dismissed by an outside touch, so the screen stays
        // blocked until onPostExecute.
        this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
