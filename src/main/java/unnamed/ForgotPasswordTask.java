/*
 * Sends the reset-mail request off the UI thread behind a dialog the user cannot dismiss, then
 * reports the reply. onPreExecute shows the dialog, doInBackground keeps the service's boolean in
 * sent, and onPostExecute closes the dialog and reads the reply text from the RequestConfig
 * singleton.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.ForgotPasswordActivity;

public class ForgotPasswordTask extends AsyncTask<Void, Void, Void>
{
    ProgressDialog progressDialog;
    final ForgotPasswordActivity activity;
    boolean sent = false;

    ForgotPasswordTask(ForgotPasswordActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    protected Void doInBackground(Void... aVoid)
    {
        // Written on the worker thread and read only in onPostExecute, which AsyncTask runs after
        // this returns.
        sent = ForgotPasswordActivity.getSocialService().forgotPassword(ForgotPasswordActivity.getEmail(activity));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        progressDialog.dismiss();
        String message = RequestConfig.getInstance().getResetMailReply();
        // The server's text is shown only when the call succeeded and the text is non-empty;
        // otherwise a generic network message appears. The last argument is true only for the
        // success text, ignoring case.
        if (sent && !message.equals(""))
        {
            DialogUtils.showFinishingDialog(ForgotPasswordActivity.getContext(activity), "Forgot Password", message,
                    message.equalsIgnoreCase("Email send Successfully"));
        }
        else
        {
            DialogUtils.showAlertDialog(ForgotPasswordActivity.getContext(activity), "Forgot Password",
                    "Network Problem, Please try again.", false);
        }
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
