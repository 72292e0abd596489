/*
 * Closes the friend profile screen when clicked, which returns to the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ViewFriendProfileActivity;

public class ViewProfileBackListener implements View.OnClickListener
{
    final ViewFriendProfileActivity activity;

    public ViewProfileBackListener(ViewFriendProfileActivity outerActivity)
    {
        activity = outerActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
