/*
 * Sends the registration form in the background under a modal progress dialog and shows an alert
 * for the server's answer. The background step stores only whether the call succeeded. The reply
 * text is read from the RequestConfig singleton once the task is back on the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.RegistrationActivity;

public class RegistrationTask extends AsyncTask<Void, Void, Void>
{
    ProgressDialog progressDialog;
    final RegistrationActivity activity;
    boolean registered = false;

    RegistrationTask(RegistrationActivity outerActivity)
    {
        activity = outerActivity;
    }

    protected Void registerUser(Void... voids)
    {
        // Runs off the UI thread and reads the form data gathered by the activity.
        registered = RegistrationActivity.getSocialService().userRegistration(RegistrationActivity.getRegistrationData(activity));
        return null;
    }

    protected void showRegistrationResult(Void aVoid)
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // A failed call, or a reply that matches neither known message, only closes the dialog and
        // shows nothing.
        if (registered)
        {
            if (RequestConfig.getInstance().getRegistrationReply().equalsIgnoreCase("Registration Successfully"))
            {
                // The success alert invites the user to log in.
                DialogUtils.showAlertDialog(RegistrationActivity.getContext(activity), "Registration Success",
                        "Your Registration Process is Completed Successfully,\n You Can Login Now ", true);
            }
            else if (RequestConfig.getInstance().getRegistrationReply().equalsIgnoreCase("UserName Already Exist"))
            {
                // When the username or email is taken, a failure alert asks the user for different
                // values.
                DialogUtils.showAlertDialog(RegistrationActivity.getContext(activity), "Registration Failed",
                        "Your username or email id have been already taken, please try another username or email id", false);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        return registerUser(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showRegistrationResult(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The user cannot cancel the dialog. It stays until the result step dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
