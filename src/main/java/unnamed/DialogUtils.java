/*
 * Builds light-themed alert dialogs with one OK button whose click is handled by a listener bound
 * to the caller. Both methods cast the context to Activity, so they need an Activity context.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zenderia.chatoholic.R;

public class DialogUtils {

	/*
	 * Shows an alert dialog with an OK button
	 * @param title: title of the alert
	 * @param message: body text of the alert
	 */

	public static void showAlertDialog(Context context, String title,
			String message, Boolean status) {
		AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
				.create();
		dialog.setTitle(title);

		dialog.setMessage(message);
		// A null status gives no icon; true shows the tick and false the fail drawable.
		if (status != null)
			dialog.setIcon((status) ? R.drawable.tick : R.drawable.fail);
		Activity callerActivity = (Activity) context;
		// The listener chooses what OK does by comparing this same message text.
		dialog.setButton("OK", new AlertClickListener(message, callerActivity,
				context));
		dialog.show();
	}

	public static void showFinishingDialog(Context context, String title,
			String message, Boolean finishOnOk) {
		Activity callerActivity = (Activity) context;

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		alertBuilder.setTitle(title);
		if (finishOnOk != null)
			alertBuilder.setIcon((finishOnOk) ? R.drawable.tick : R.drawable.fail);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton("Ok", new FinishOnClickListener(
				finishOnOk, callerActivity));
		AlertDialog alert = alertBuilder.create();
		alert.show();
		// Back can still dismiss the dialog, but a touch outside it cannot.
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(false);
	}

}
