/*
 * Background task that sends the prepared group-creation map to the social service behind a
 * blocking progress dialog. onPreExecute shows the dialog, doInBackground calls createGroup, which
 * stores the service's boolean in succeeded, and onPostExecute hands over to handleCreateResult.
 * That method dismisses the dialog, shows a toast, and in both outcomes reopens the friend list
 * and finishes the member-add screen. The activity's selected map must be set before execute is
 * called.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.GroupMemberAddActivity;

public class CreateGroupTask
        extends AsyncTask {
    ProgressDialog progressDialog;
    final GroupMemberAddActivity activity;
    /**
     * Written on the background thread in createGroup and read in handleCreateResult, which runs
     * only after doInBackground returns.
     */
    boolean succeeded;

    CreateGroupTask(GroupMemberAddActivity groupMemberAddActivity) {
        super();
        this.succeeded = false;
        this.activity = groupMemberAddActivity;
    }

    protected Void createGroup(Void... voidArr) {
        // The current user id comes from the session, and the request data is the map filled by
        // CreateGroupClickListener.
        this.succeeded = GroupMemberAddActivity.getSocialService().createNewGroup(GroupMemberAddActivity.getSession(this.activity).getUserId(), GroupMemberAddActivity.getSelectedMap(this.activity));
        return null;
    }

    protected void handleCreateResult(Void voidR) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // On success the toast shows the reply text kept in RequestConfig rather than a fixed
        // message.
        if (this.succeeded) {
            AppUtils.showToast(GroupMemberAddActivity.getContext(this.activity), RequestConfig.getInstance().getGroupReply());
            // The cached home list does not hold the new group: dropping it makes the home list reload
            RequestConfig.getInstance().setConversations(null);
            // The intent is kept on the activity and given CLEAR_TASK and CLEAR_TOP flags before
            // it is started.
            GroupMemberAddActivity.setPendingIntent(this.activity, new Intent(this.activity, FriendListActivity.class));
            GroupMemberAddActivity.getPendingIntent(this.activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            GroupMemberAddActivity.getPendingIntent(this.activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(GroupMemberAddActivity.getPendingIntent(this.activity));
            // Finishing here keeps the member-add screen out of the back stack after the friend
            // list opens.
            this.activity.finish();
        } else {
            // On failure the user still returns to the friend list, only with a different toast.
            AppUtils.showToast(GroupMemberAddActivity.getContext(this.activity), "Group Not created Sucessfully");
            GroupMemberAddActivity.setPendingIntent(this.activity, new Intent(this.activity, FriendListActivity.class));
            GroupMemberAddActivity.getPendingIntent(this.activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            GroupMemberAddActivity.getPendingIntent(this.activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(GroupMemberAddActivity.getPendingIntent(this.activity));
            this.activity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return createGroup((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleCreateResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by touch or back, so the user waits until onPostExecute
        // dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
