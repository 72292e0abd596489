/*
 * Opens the contact popup anchored to the activity's menu layout, inflating the menu resource with
 * the given id. Item taps go to ContactMenuItemListener, which reaches the activity through this
 * listener.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.zenderia.chatoholic.MessagingActivity;

public class ContactMenuClickListener implements View.OnClickListener {
    final MessagingActivity activity;

    public ContactMenuClickListener(MessagingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(this.activity, MessagingActivity.getMenuLayout(this.activity));
        popup.getMenuInflater().inflate(2131623940, popup.getMenu());
        popup.setOnMenuItemClickListener(new ContactMenuItemListener(this));
        popup.show();
    }
}
