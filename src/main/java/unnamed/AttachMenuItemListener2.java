/*
 * Handles a tap in the chat attach popup. It compares the tapped item's title, ignoring case, with
 * fixed labels and calls the matching static trigger on the messaging activity held by the parent
 * click listener.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.zenderia.chatoholic.MessagingActivity;

class AttachMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
    final ChatAttachMenuClickListener parent;

    AttachMenuItemListener2(ChatAttachMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.d(MessagingActivity.getLogTag(), "You Clicked : " + item.getTitle());
        // Items are matched by their visible title. A menu label renamed without changing these
        // strings falls through to the final branch, which only logs.
        String name = (String) item.getTitle();
        if (name.equalsIgnoreCase("Take Photo")) {
            Log.d(MessagingActivity.getLogTag(), "Take Photo");
            MessagingActivity.triggerCamera(this.parent.activity);
        } else if (name.equalsIgnoreCase("Gallery")) {
            Log.d(MessagingActivity.getLogTag(), "Gallery");
            MessagingActivity.triggerMediaDialog(this.parent.activity);
        } else if (name.equalsIgnoreCase("Video")) {
            Log.d(MessagingActivity.getLogTag(), "Video");
            MessagingActivity.triggerVideoCapture(this.parent.activity);
        } else {
            Log.d(MessagingActivity.getLogTag(), "Document");
        }
        // Returning true marks the click as consumed.
        return true;
    }
}
