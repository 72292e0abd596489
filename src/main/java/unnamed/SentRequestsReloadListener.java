/*
 * Reloads the sent friend request list on each click by starting a new load task, which shows its
 * own progress dialog and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.SentFriendRequestListActivity;

public class SentRequestsReloadListener implements View.OnClickListener
{
    final SentFriendRequestListActivity activity;

    public SentRequestsReloadListener(SentFriendRequestListActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        new SentRequestsLoadTask(activity).execute();
    }
}
