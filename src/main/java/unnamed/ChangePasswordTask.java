/*
 * Changes the password on a background thread while a modal progress dialog is shown, then reports
 * the outcome in an alert. Success needs both a true result from the social service and a
 * non-empty password reply in RequestConfig, and that reply text is what the alert shows. Every
 * other case shows the network-problem message.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.ChangePassActivity;

public class ChangePasswordTask extends AsyncTask<Void, Void, Void> {

    ProgressDialog progressDialog;
    final ChangePassActivity activity;
    boolean changed = false;

    ChangePasswordTask(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        changed = ChangePassActivity.getSocialService().changePassword(ChangePassActivity.getParams(activity));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Dismisses the dialog created in onPreExecute before the result alert appears.
        progressDialog.dismiss();
        // A true result with an empty reply still falls to the network-problem branch; for
        // example, changed is true but the reply is "".
        if (changed && !RequestConfig.getInstance().getPasswordReply().equals("")) {
            DialogUtils.showAlertDialog(ChangePassActivity.getContext(activity), "Change Password", RequestConfig.getInstance().getPasswordReply(), null);
        } else {
            DialogUtils.showAlertDialog(ChangePassActivity.getContext(activity), "Change Password", "Network Problem, Please try again.", false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
