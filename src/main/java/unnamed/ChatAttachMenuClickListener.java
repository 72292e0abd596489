/*
 * Opens the attach popup anchored to the activity's attach button and inflates the menu resource
 * with the given id. Item taps go to AttachMenuItemListener2, which reaches the activity through
 * this listener's field.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.zenderia.chatoholic.MessagingActivity;

public class ChatAttachMenuClickListener implements View.OnClickListener {
    final MessagingActivity activity;

    public ChatAttachMenuClickListener(MessagingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(this.activity, MessagingActivity.getAttachButton(this.activity));
        popup.getMenuInflater().inflate(2131623936, popup.getMenu());
        popup.setOnMenuItemClickListener(new AttachMenuItemListener2(this));
        popup.show();
    }
}
