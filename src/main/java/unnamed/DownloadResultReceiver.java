/*
 * Receives result codes from the download service on the given handler's thread. Depending on the
 * code, it updates the progress bar, opens the package installer for a finished APK, starts
 * SetOpenTask, or falls back to opening the stored click url. Each code is tested in its own if.
 * Any exception, such as one from a null bundle, is swallowed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import com.appnext.appnextsdk.Appnext;

import java.io.File;

public class DownloadResultReceiver extends ResultReceiver {
	final Appnext appnext;
	public DownloadResultReceiver(Appnext appnext, Handler handler) {
		super(handler);
		this.appnext = appnext;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		try {
			// Code 8345 carries the total size in "len"; it becomes the bar's maximum and turns
			// off indeterminate mode.
			if (resultCode == 8345) {
				int max = resultData.getInt("len");
				Appnext.f(appnext, "INIT_PROGRESS: " + max);
				Appnext.t(appnext).setMax(max);
				Appnext.t(appnext).setIndeterminate(false);
			}
			if (resultCode == 8344) {
				int progress = resultData.getInt("progress");
				Appnext.t(appnext).setProgress(progress);
				int len = resultData.getInt("len");
				// The download counts as complete when progress equals len; e.g. len 2048 with
				// progress 2048 hides and resets the bar. Then the file at the same path ClickTask
				// gave the service is opened; if the file is absent, only appnext.e() runs.
				if (progress == len) {
					Appnext.t(appnext).setVisibility(View.INVISIBLE);
					Appnext.t(appnext).setProgress(0);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					File outputFile = new File(Appnext.j(appnext).getFilesDir()
							.getAbsolutePath() + "/appnext/" + Appnext.c(appnext).packageName + ".apk");
					Appnext.f(appnext, "download complete: " + outputFile.getAbsolutePath());
					if (outputFile.exists()) {
						appnext.e();
						intent.setDataAndType(Uri.fromFile(outputFile),
								"application/vnd.android.package-archive");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Appnext.j(appnext).startActivity(intent);
					} else {
						appnext.e();
					}
				}
			}
			if (resultCode == 8346) {
				Appnext.f(appnext, "install");
				// From API 11, executeOnExecutor places the task on the thread pool instead of the
				// default serial queue.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					new SetOpenTask(appnext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
							resultData.getString("guid"), resultData.getString("isApk"),
							resultData.getString("zone") });
				else
					new SetOpenTask(appnext).execute(new String[] { resultData.getString("guid"),
							resultData.getString("isApk"), resultData.getString("zone") });
			}
			if (resultCode == 8347) {
				appnext.e();
				Appnext.f(appnext, "error");
				// Falls back to the clickUrl that ClickTask stored before starting an APK
				// download, opening it in-app or externally according to openInApp.
				if (Appnext.c(appnext).openInApp) {
					if (Appnext.c(appnext).clickUrl.startsWith("market://")) {
						Appnext.e(appnext, Appnext.c(appnext).clickUrl);
					} else {
						Appnext.w(appnext).setVisibility(View.VISIBLE);
						Appnext.x(appnext).loadUrl(Appnext.c(appnext).clickUrl);
						Appnext.f(appnext, "open webview with url: " + Appnext.c(appnext).clickUrl);
					}
				} else {
					Intent it2 = new Intent(Intent.ACTION_VIEW, Uri.parse(Appnext.c(appnext).clickUrl));
					Appnext.f(appnext, Appnext.c(appnext).clickUrl);
					it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Appnext.j(appnext).startActivity(it2);
				}
			}
		} catch (Exception e) {}
	}
}
