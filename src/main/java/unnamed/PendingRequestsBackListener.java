/*
 * Back button of the pending requests screen; each tap calls the activity's static navigateBack.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.PendingRequestActivity;

public class PendingRequestsBackListener implements View.OnClickListener {
    final PendingRequestActivity activity;

    public PendingRequestsBackListener(PendingRequestActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is ignored.
     */
    public void onClick(View view) {
        PendingRequestActivity.navigateBack(this.activity);
    }
}
