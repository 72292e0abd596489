/*
 * Closes the sent friend requests screen when clicked, which returns to the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.SentFriendRequestListActivity;

public class SentRequestsBackListener implements View.OnClickListener
{
    final SentFriendRequestListActivity activity;

    public SentRequestsBackListener(SentFriendRequestListActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
