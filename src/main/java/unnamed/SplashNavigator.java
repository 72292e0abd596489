/*
 * Runnable that ends the splash screen. It opens the friend list when the session says the user is
 * logged in, otherwise the login screen, and then closes the splash screen.
 */
package unnamed;

import android.content.Intent;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.LoginActivity;
import com.zenderia.chatoholic.SplashActivity;

public class SplashNavigator implements Runnable
{
    final SplashActivity activity;

    public SplashNavigator(SplashActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void run()
    {
        Intent login = new Intent();
        if (!SplashActivity.getSession(activity).isLoggedIn())
        {
            login.setClass(activity, LoginActivity.class);
        }
        else
        {
            login.setClass(activity, FriendListActivity.class);
        }

        activity.startActivity(login);
        activity.finish();
        // Called after finish to replace the default transition. The two ids are the enter and
        // exit animation resources.
        activity.overridePendingTransition(2130968586, 2130968587);
    }
}
