/*
 * Reloads the pending request list on each tap by starting a new PendingRequestLoadTask. An
 * AsyncTask instance can run only once, so each tap needs a new one.
 */
package unnamed;

import android.view.View;

import com.zenderia.chatoholic.PendingRequestActivity;

public class RefreshClickListener implements View.OnClickListener {
    final PendingRequestActivity activity;

    public RefreshClickListener(PendingRequestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new PendingRequestLoadTask(this.activity).execute(new Void[0]);
    }
}
