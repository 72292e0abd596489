/*
 * Closes the given activity on OK only when finishOnOk is exactly TRUE; null or false leaves it
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	private final Boolean finishOnOk;

	private final Activity activity;

	FinishOnClickListener(final Boolean finishOnOk, final Activity activity) {
		super();
		this.finishOnOk = finishOnOk;
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (Boolean.TRUE.equals(finishOnOk)) {
			activity.finish();
		}
	}

}
