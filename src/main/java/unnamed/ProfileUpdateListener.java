/*
 * Switches the profile screen between viewing and editing, and saves the edited profile. With a
 * connection, a tap in view mode relabels the link and makes the fields editable. A tap in edit
 * mode validates the form, copies the trimmed field values and the chosen language into the
 * activity, builds a new UserProfile from them and starts a ProfileUpdateTask. Without a
 * connection, the tap only shows a toast and the mode does not change.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zenderia.chatoholic.ProfileActivity;

import java.util.HashMap;

public class ProfileUpdateListener implements View.OnClickListener
{
  final ProfileActivity activity;

  public ProfileUpdateListener(ProfileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The connection check comes first, so even switching into edit mode needs a network.
    if (AppUtils.isConnectingToInternet2(ProfileActivity.getContext(activity)))
    {
      if (ProfileActivity.isViewMode(activity)) // Check Form is in View Mode
      {
        ProfileActivity.getEditLink(activity).setText("Update Profile"); //Change Hyperlink Text
        ProfileActivity.setViewMode(activity, false);// Set View Mode False
        ProfileActivity.startEditing(activity); // Make the user field editable
      }
      else
      {
        Log.d(ProfileActivity.getTag(), "Start Update Profile");
        // An invalid form leaves the screen in edit mode and nothing is sent.
        if (ProfileActivity.isFormValid(activity)) // Check Form is valid
        {
          ProfileActivity.setFullName(activity, ProfileActivity.getNameField(activity).getText().toString().trim()); //Get full name
          ProfileActivity.setMobileNumber(activity, ProfileActivity.getMobileField(activity).getText().toString().trim());// Get Mobile Number
          ProfileActivity.setEmailAddress(activity, ProfileActivity.getEmailField(activity).getText().toString().trim());// Get Email address
          ProfileActivity.setPreferredLanguage(activity, ProfileActivity.getLanguageSpinner(activity).getSelectedItem().toString()); // Get Preferred Language
          HashMap<String, String> map = ProfileActivity.getLanguageMap(activity);
          // The code is looked up by the spinner's display text; a text that is not a key in the
          // map gives a null code.
          ProfileActivity.setLanguageCode(activity, map.get(ProfileActivity.getPreferredLanguage(activity)));
          ProfileActivity.setProfileData(activity, new UserProfile());// Make a new Empty UserProfile object
          // The user id is taken from the stored user data rather than from the form fields.
          ProfileActivity.getProfileData(activity).setUserId(ProfileActivity.getUserData(activity).getUserId());
          ProfileActivity.getProfileData(activity).setFullName(ProfileActivity.getFullName(activity));
          ProfileActivity.getProfileData(activity).setMobile(ProfileActivity.getMobileNumber(activity));
          ProfileActivity.getProfileData(activity).setEmail(ProfileActivity.getEmailAddress(activity));
          ProfileActivity.getProfileData(activity).setLanguage(ProfileActivity.getPreferredLanguage(activity));
          ProfileActivity.getProfileData(activity).setLanguageKey(ProfileActivity.getLanguageCode(activity));
          // Starts only after every field has been copied onto the new profile, so the task runs
          // with a complete object.
          new ProfileUpdateTask(activity).execute();
        }
      }
    }
    else
    {
      AppUtils.showToast(ProfileActivity.getContext(activity), "No Internet Connection!");
    }
  }
}
