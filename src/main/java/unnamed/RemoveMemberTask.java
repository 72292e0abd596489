/*
 * Background task that asks the social service to remove a group member, using the map set up on
 * the group-info screen. removeMember returns the passed member only when the service reports
 * success and null otherwise. handleRemoveResult then dismisses the progress dialog and either
 * removes that member from the list or shows a failure toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.GroupInfoActivity;

public class RemoveMemberTask extends AsyncTask {
    ProgressDialog progressDialog;
    final GroupInfoActivity activity;
    /**
     * Written in removeMember on the background thread and read in handleRemoveResult after it
     * returns.
     */
    boolean succeeded;

    RemoveMemberTask(GroupInfoActivity groupInfoActivity) {
        super();
        this.succeeded = false;
        this.activity = groupInfoActivity;
    }

    protected ChatListItem removeMember(ChatListItem... chatListItemArr) {
        // The session's user id and the map filled by RemoveMemberClickListener form the request.
        this.succeeded = GroupInfoActivity.getSocialService().removeGroupMember(GroupInfoActivity.getSession(this.activity).getUserId(), GroupInfoActivity.getMemberMap(this.activity));
        if(this.succeeded)
            return chatListItemArr[0];
        return null;
    }

    protected void handleRemoveResult(ChatListItem removedMember) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Both the flag and a non-null member are required, so a failed call never changes the
        // list.
        if (this.succeeded && removedMember != null) {
            AppUtils.showToast(GroupInfoActivity.getContext(this.activity), "User Successfully Remove");
            // remove drops the first entry equal to the returned member, and the adapter refresh
            // shows the shorter list.
            GroupInfoActivity.getMembers(this.activity).remove(removedMember);
            this.activity.memberAdapter.notifyDataSetChanged();

        } else {
            AppUtils.showToast(GroupInfoActivity.getContext(this.activity), "Some Problem Occur");
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return removeMember((ChatListItem[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleRemoveResult((ChatListItem) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by touch or back, so it stays until handleRemoveResult
        // dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
