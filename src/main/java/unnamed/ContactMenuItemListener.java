/*
 * Acts on a tap in the contact popup by comparing the tapped title, ignoring case, with two string
 * resources. One match opens the friend profile screen and the other starts the remove-friend
 * dialog. Any other title loads the chat history.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.MessagingActivity;
import com.zenderia.chatoholic.ViewFriendProfileActivity;

import java.util.HashMap;

class ContactMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ContactMenuClickListener parent;

    ContactMenuItemListener(ContactMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.d(MessagingActivity.getLogTag(), "You Clicked : " + item.getTitle());
        String name = (String) item.getTitle();
        if (name.equalsIgnoreCase(this.parent.activity.getResources().getString(2131427505))) {
            Log.d(MessagingActivity.getLogTag(), "View Profile");
            // The session's current friend id is set to -1 before the profile screen starts. The
            // intent is stored on the activity and then read back from it to launch the screen.
            MessagingActivity.getUserSession(this.parent.activity).setCurrentFriendId("-1");
            MessagingActivity.setIntent(this.parent.activity, new Intent(MessagingActivity.getContext(this.parent.activity), ViewFriendProfileActivity.class));
            this.parent.activity.startActivity(MessagingActivity.getIntent(this.parent.activity));
        } else if (name.equalsIgnoreCase(this.parent.activity.getResources().getString(2131427507))) {
            Log.d(MessagingActivity.getLogTag(), "Delete Friend");
            MessagingActivity.triggerRemoveDialog(this.parent.activity);
        } else {
            Log.d(MessagingActivity.getLogTag(), "Chat History");
            // A fresh params map replaces the old one on each tap. ChatHistoryLoadTask reads it
            // from the activity later, so it must be filled before execute. The page value sent is
            // always 1.
            MessagingActivity.setHistoryParams(this.parent.activity, new HashMap());
            MessagingActivity.getHistoryParams(this.parent.activity).put("userId", MessagingActivity.getUserSession(this.parent.activity).getUserId());
            MessagingActivity.getHistoryParams(this.parent.activity).put("frnduserid", MessagingActivity.getFriend(this.parent.activity).getUserId());
            MessagingActivity.getHistoryParams(this.parent.activity).put("page", "1");
            new ChatHistoryLoadTask(this.parent.activity).execute(new Void[0]);
        }
        return true;
    }
}
