// Stand-in for the ad SDK's ad view report, which unnamed.ClickTask names without import.
// Nothing is sent.
package unnamed;

import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;

public class ViewReporter extends AsyncTask<Void, Void, Void> {

	final Appnext appnext;
	final AdInfo adInfo;

	public ViewReporter(Appnext appnext, AdInfo adInfo) {
		this.appnext = appnext;
		this.adInfo = adInfo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
}
