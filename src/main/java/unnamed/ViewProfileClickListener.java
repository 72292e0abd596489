/*
 * Click handler in the member options dialog that closes the dialog, stores the chosen member in
 * InstanceHolder and opens the friend-profile screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zenderia.chatoholic.GroupInfoActivity;
import com.zenderia.chatoholic.ViewFriendProfileActivity;

public class ViewProfileClickListener
        implements View.OnClickListener {
    final GroupInfoActivity activity;
    private final AlertDialog dialog;
    private final ChatListItem friend;

    public ViewProfileClickListener(GroupInfoActivity groupInfoActivity, AlertDialog alertDialog, ChatListItem chatListItem) {
        this.activity = groupInfoActivity;
        this.dialog = alertDialog;
        this.friend = chatListItem;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed only while it is showing.
        if (this.dialog.isShowing()) {

            this.dialog.dismiss();

        }
        // The member is stored before the screen is started, so InstanceHolder already holds it
        // when the profile screen launches.
        InstanceHolder.setCurrentFriend(this.friend);
        Intent intent = new Intent(GroupInfoActivity.getContext(this.activity), ViewFriendProfileActivity.class);

        this.activity.startActivity(intent);
    }
}
