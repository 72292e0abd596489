/*
 * Closes the profile screen when its close control is tapped, by finishing the ProfileActivity it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ProfileActivity;

public class ProfileCloseListener implements View.OnClickListener
{
  final ProfileActivity activity;

  public ProfileCloseListener(ProfileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.finish();
  }
}
