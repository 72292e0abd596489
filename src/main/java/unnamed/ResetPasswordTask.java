/*
 * Sends the password reset request in the background under a modal progress dialog, then acts on
 * the reply. The click handler builds the request map beforehand. The background step records only
 * whether the call succeeded, and the reply text is read from the RequestConfig singleton. A
 * confirmed change saves the user to the session and moves on to the friend list.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.R;
import com.zenderia.chatoholic.ResetForgotPasswordActivity;

public class ResetPasswordTask extends AsyncTask<Void, Void, Void>
{
    ProgressDialog progressDialog;
    final ResetForgotPasswordActivity activity;
    boolean changed = false;

    ResetPasswordTask(ResetForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    protected Void changePassword(Void... aVoid)
    {
        // Reads the parameters that the click listener stored on the activity before it started
        // the task.
        changed = ResetForgotPasswordActivity.getSocialService().resetForgotPassword(ResetForgotPasswordActivity.getResetParams(activity));
        return null;
    }

    protected void showPasswordResult(Void aVoid)
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

        if (changed)
        {
            // The reply is logged before it is compared, which shows the text received when it
            // differs from the expected one.
            Log.d(ResetForgotPasswordActivity.getTag(), "msg: " + RequestConfig.getInstance().getPasswordReply());

            // The comparison ignores case but not spelling. Any other reply leaves the screen open
            // with no message.
            if (RequestConfig.getInstance().getPasswordReply().equalsIgnoreCase("Password Succesfully Changed"))
            {
                ResetForgotPasswordActivity.getSession(activity).saveUser(RequestConfig.getInstance().getLoggedInUser());
                ResetForgotPasswordActivity.setLaunchIntent(activity, new Intent(ResetForgotPasswordActivity.getContext(activity), FriendListActivity.class));
                activity.startActivity(ResetForgotPasswordActivity.getLaunchIntent(activity));
                // Cleared only after a successful change, just before the screen closes.
                AppContextHolder.getInstance().setEnabled(false);
                activity.finish();
            }
        }
        else
        {
            // The call itself failed, so a generic server error toast is shown.
            AppUtils.showToast(ResetForgotPasswordActivity.getContext(activity), activity.getResources().
                    getString(R.string.serverError));
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid)
    {
        return changePassword(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showPasswordResult(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
