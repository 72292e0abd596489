/*
 * Saves the edited profile in the background behind a modal progress dialog, then returns the
 * screen to view mode and reports the outcome. The background step only records whether the
 * service call succeeded. The reply text and the updated profile are read afterwards from the
 * shared RequestConfig singleton.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenderia.chatoholic.ProfileActivity;
import com.zenderia.chatoholic.R;

public class ProfileUpdateTask extends AsyncTask<Void, Void, Void>
{
    ProgressDialog progressDialog;
    final ProfileActivity activity;
    boolean updated = false;

    ProfileUpdateTask(ProfileActivity outerActivity)
    {
        activity = outerActivity;
    }

    protected Void updateProfile(Void... aVoid)
    {
        // Runs off the UI thread, so it touches only the service and the activity's profile data.
        updated = ProfileActivity.getSocialService().saveProfile(ProfileActivity.getProfileData(activity));
        return null;
    }

    protected void showUpdateResult(Void aVoid)
    {
        // The edit link and view mode are reset before the result is checked, so the screen leaves
        // edit mode even when the save fails.
        ProfileActivity.getEditLink(activity).setText("Edit Profile");
        ProfileActivity.setViewMode(activity,true);

        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (updated)
        {
            // A call that went through but returned any other reply counts as a failure.
            if (RequestConfig.getInstance().getProfileUpdateReply().equalsIgnoreCase("Profile Update Successfully"))
            {
                // Only a confirmed update replaces the profile stored in the session.
                ProfileActivity.getSession(activity).updateProfile(RequestConfig.getInstance().getUpdatedProfile());
                DialogUtils.showAlertDialog(ProfileActivity.getContext(activity),
                        "Update Profile", activity.getResources().
                        getString(R.string.ProfileUpdateSuccess), true);
            }
            else
            {
                DialogUtils.showAlertDialog(ProfileActivity.getContext(activity),
                        "Update Profile Failed", activity.getResources().
                        getString(R.string.ProfileUpdateFailed), false);
            }
        }
        else
        {
            // The call itself failed, so a generic server error toast is shown.
            AppUtils.showToast(ProfileActivity.getContext(activity), activity.getResources().
                    getString(R.string.serverError));
        }

        // The profile is redrawn in every case.
        ProfileActivity.showProfile(activity);
    }

    @Override
    protected Void doInBackground(Void... aVoid)
    {
        return updateProfile(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showUpdateResult(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key dismisses the dialog. Only showUpdateResult
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
