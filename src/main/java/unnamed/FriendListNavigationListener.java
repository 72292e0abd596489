/*
 * Returns from the chat to the friend list. The intent is stored on the activity and given
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing friend list instance in the task comes forward with the
 * screens above it cleared. The chat activity then finishes itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.FriendListActivity;
import com.zenderia.chatoholic.MessagingActivity;

public class FriendListNavigationListener implements View.OnClickListener {
    final MessagingActivity activity;

    public FriendListNavigationListener(MessagingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MessagingActivity.setIntent(this.activity, new Intent(MessagingActivity.getContext(this.activity), FriendListActivity.class));
        MessagingActivity.getIntent(this.activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(MessagingActivity.getIntent(this.activity));
        this.activity.finish();
    }
}
