// Stand-in for the ad SDK's "installed app opened" report, which unnamed.DownloadResultReceiver
// names without import. Nothing is sent.
package unnamed;

import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;

public class SetOpenTask extends AsyncTask<String, Void, Void> {

	final Appnext appnext;

	public SetOpenTask(Appnext appnext) {
		this.appnext = appnext;
	}

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}
}
