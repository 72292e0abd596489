/*
 * Submit handler of the registration form. It checks for a connection and then the form, copies
 * the field values onto the activity and into its registration data, and starts RegistrationTask
 * only once a GCM registration id is present. With no connection, or no id after the retries, it
 * shows a toast and sends nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.zenderia.chatoholic.RegistrationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegistrationSubmitListener implements View.OnClickListener
{
    final RegistrationActivity activity;

    public RegistrationSubmitListener(RegistrationActivity outActivity)
    {
        activity = outActivity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View view)
    {
        // Everything below needs a connection; without one, only the toast at the end runs.
        if (AppUtils.isConnectingToInternet2(RegistrationActivity.getContext(activity)))
        {
            // When validation fails, nothing more happens in this listener.
            if (RegistrationActivity.isFormValid(activity))
            {
                Date dateNow = new Date ();
                // Formats the current time in the device's default time zone and locale.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd hh:mm:ss");

                RegistrationActivity.setRegistrationTime(activity, formatter.format(dateNow));
                RegistrationActivity.setFullName(activity, RegistrationActivity.getFullNameEdit(activity).getText().toString().trim());
                RegistrationActivity.setUserName(activity, RegistrationActivity.getUserNameEdit(activity).getText().toString().trim());
                // The password is the one text value not trimmed, so spaces around it are kept.
                RegistrationActivity.setPassword(activity, RegistrationActivity.getPasswordEdit(activity).getText().toString());
                RegistrationActivity.setMobile(activity, RegistrationActivity.getMobileEdit(activity).getText().toString().trim());
                RegistrationActivity.setEmail(activity, RegistrationActivity.getEmailEdit(activity).getText().toString().trim());
                RegistrationActivity.setSelectedLanguage(activity, RegistrationActivity.getLanguageSpinner(activity).
                        getSelectedItem().toString());
                // The spinner's label is looked up in the activity's language map to get the code;
                // a label missing from the map gives null.
                RegistrationActivity.setLanguageCode(activity,
                        (String) RegistrationActivity.getLanguageCodeMap(activity).get(RegistrationActivity.getSelectedLanguage(activity)));
                // Values go into the activity's fields first and are then copied from those fields
                // into the registration data, so both hold the same values.
                RegistrationActivity.getRegistrationData(activity).setFullName(RegistrationActivity.getFullName(activity));
                RegistrationActivity.getRegistrationData(activity).setUsername(RegistrationActivity.getUserName(activity));
                RegistrationActivity.getRegistrationData(activity).setPassword(RegistrationActivity.getPassword(activity));
                RegistrationActivity.getRegistrationData(activity).setMobile(RegistrationActivity.getMobile(activity));
                RegistrationActivity.getRegistrationData(activity).setEmail(RegistrationActivity.getEmail(activity));
                RegistrationActivity.getRegistrationData(activity).setLanguage(RegistrationActivity.getSelectedLanguage(activity));
                RegistrationActivity.getRegistrationData(activity).setLanguageKey(RegistrationActivity.getLanguageCode(activity));
                RegistrationActivity.getRegistrationData(activity).setRegistrationId(GCMRegistrar.getRegistrationId(RegistrationActivity.getContext(activity)));
                RegistrationActivity.getRegistrationData(activity).setRegistrationTime(RegistrationActivity.getRegistrationTime(activity));
                RegistrationActivity.getRegistrationData(activity).setDeviceId(RegistrationActivity.getDeviceId(activity));
                // The version sent is the app's version code minus one, for example 5 for version
                // code 6.
                RegistrationActivity.getRegistrationData(activity).setVersion((RegistrationActivity.getAppVersionCode(activity) - 1) + "");

                // An empty id at first leads to up to three more reads of the stored id, stopping
                // at the first non-empty one; no delay separates the reads.
                if (RegistrationActivity.getRegistrationData(activity).getRegistrationId().equalsIgnoreCase(""))
                {
                    for (int i = 1; i <= 3; i++)
                    {
                        RegistrationActivity.getRegistrationData(activity).setRegistrationId(GCMRegistrar.getRegistrationId(RegistrationActivity.getContext(activity)));

                        if (!RegistrationActivity.getRegistrationData(activity).getRegistrationId().equalsIgnoreCase(""))
                            break;
                    }
                }

                // Only a non-empty id lets the request go out; otherwise a network problem toast
                // is shown.
                if (!RegistrationActivity.getRegistrationData(activity).getRegistrationId().equalsIgnoreCase(""))
                {
                    new RegistrationTask(activity).execute();
                }
                else
                {
                    AppUtils.showToast(RegistrationActivity.getContext(activity), "Network Problem, Please try again.");
                }
            }
        }
        else
        {
            AppUtils.showToast(RegistrationActivity.getContext(activity), "Internet Connection Not Available...");
        }
    }
}
