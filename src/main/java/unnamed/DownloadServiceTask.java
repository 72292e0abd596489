/*
 * Downloads the service's URLs one at a time in the background, writing each into the service
 * folder and mirroring progress in a notification. onPreExecute sets up the builder and
 * notification id, doInBackground checks free space and streams the bytes, onProgressUpdate moves
 * the bar or posts a completion notice, and onPostExecute starts a fresh task for the next URL.
 * All tasks share the service's counter, imageNumber, currentUrl, filePath and notificationId.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenderia.chatoholic.service.DownloadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class DownloadServiceTask extends AsyncTask<String, Integer, String> {	
	/**
	 * Starts at 100 so onPreExecute can draw a bar before any length is known; later replaced by
	 * the server's Content-Length, which is -1 when the server sends none.
	 */
	int fileSize = 100;
	final DownloadService service;
	DownloadServiceTask(DownloadService service){
		this.service=service;
	}
	protected String doInBackground(String... urls) {
        int total = 0;
		// Free bytes are available blocks times block size, multiplied as double so a large volume
		// does not overflow int.
		StatFs stat = new StatFs(Environment
				.getExternalStorageDirectory().getPath());
		double sdAvailSize = (double) stat.getAvailableBlocks()
				* stat.getBlockSize();

		double megaAvailable = sdAvailSize / 1.0485783E07;

		Log.d("MB", "" + megaAvailable);

		try {

			// When the scaled free space is under 16, only the toast is shown and no file is
			// opened or written.
			if (megaAvailable < 16) {
				AppUtils.showToast(service.getApplicationContext(),
						"Insufficient storage!");
			} else {
				// mkdir creates only the last path segment, so the folder's parent must already
				// exist.
				File file = new File(DownloadService.getFolderPath(service));
				// if folder does not exist
				if (!file.exists() || !file.isDirectory()) {
					file.mkdir();
				}
				Log.d("CURRENT PATH", file.getPath());
				InputStream input = null;
				OutputStream output = null;
				HttpURLConnection connection = null;

				Log.d("Android:", "Url:  " + urls[0]);
				Log.d("Android:", "filePath:  " + service.filePath);
				// Only names ending in .png, .jpg or .mp4 are fetched; any other extension ends
				// the task without writing a file.
				if (service.filePath.endsWith(".png") | service.filePath.endsWith(".jpg")) {
					URL download = new URL(urls[0]);
					connection = (HttpURLConnection) download.openConnection();
					connection.setRequestMethod("GET");
					connection.setDoOutput(false);
					connection.connect();
					fileSize = connection.getContentLength();
					Log.d("FILESIZE", "" + fileSize);

					// If free bytes do not exceed the reported length, the connection is dropped
					// and nothing is written; for example 5,000,000 free bytes and a
					// 6,000,000-byte image yield no file.
					if (sdAvailSize <= fileSize)
						connection.disconnect();
					else {
						// The bar is rescaled to the real length before streaming, so published
						// totals are measured against fileSize.
						DownloadService.getBuilder(service).setProgress(fileSize,0,false);
						DownloadService.getNotificationManager(service).notify(service.notificationId, DownloadService.getBuilder(service).build());
						output = new FileOutputStream(new File(
								file.getPath(), service.filePath));
						input = connection.getInputStream();
						byte bytes[] = new byte[1024];
						int count;
						// Copies in chunks of up to 1024 bytes and publishes the running total
						// after each; if every read fills the buffer, a 2,500-byte image publishes
						// 1024, 2048 and 2500.
						while ((count = input.read(bytes)) > 0) {
							total += count;
							publishProgress(total);
							output.write(bytes, 0, count);
						}
						output.flush();
						output.close();
						input.close();
					}
				} else if (service.filePath.endsWith(".mp4")) {
					URL urlLocal = new URL(urls[0]);
					URLConnection conection = urlLocal.openConnection();
					conection.connect();

					fileSize = conection.getContentLength();
					Log.d("FILESIZE", "" + fileSize);

					// As in the image branch, too little space means no output file is created.
					if (sdAvailSize <= fileSize)
						conection.setConnectTimeout(0);
					else {

						DownloadService.getBuilder(service).setProgress(fileSize,0,false);
						DownloadService.getNotificationManager(service).notify(service.notificationId, DownloadService.getBuilder(service).build());

						// download the file

						input = new BufferedInputStream(urlLocal.openStream());
						output = new FileOutputStream(new File(
								file.getPath(), service.filePath));

						byte data[] = new byte[1024];
						int count1;
						// The same chunked copy, ending only when read reports end of stream with
						// -1.
						while ((count1 = input.read(data)) != -1) {
							total += count1;

							publishProgress(total);

							output.write(data, 0, count1);
						}

						output.flush();
						output.close();
						input.close();
					}

				}
			}
		} catch (Exception e) {
			// A failure removes this task's notification; the method still returns null, so
			// onPostExecute goes on to the next URL.
			Log.e("Error", "" + e.getMessage());
			e.printStackTrace();

			DownloadService.getNotificationManager(service).cancel(service.notificationId);

		}
		return null;

	}

	protected void onPostExecute(String unused) {
		super.onPostExecute(unused);

		Log.d("Android: ", "counter: " + service.counter);

		// A next task starts only while counter is below the last index; with 3 URLs the counter
		// goes 0, 1, 2 and the task for index 2 ends the chain.
		if (service.counter < service.urlList.size() - 1) {

			service.counter += 1;
			service.imageNumber += 1;

			service.currentUrl = service.urlList.get(service.counter);

			// type is everything from the URL's last dot on, dot included, so currentUrl must
			// contain a dot or substring throws.
			String type = service.currentUrl.substring(service.currentUrl
					.lastIndexOf("."));

			// Example: imageNumber 3 and a URL ending ".jpg" give the name "_image3.jpg", written
			// into the service folder.
			service.filePath = "_image" + service.imageNumber + type;
			// The successor starts from onPostExecute, after this task's background work has
			// finished, so downloads run one after another.
			new DownloadServiceTask(service).execute(service.currentUrl);

		}
	}

	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// Values below fileSize redraw the bar; any value at or above it, which is every value
		// when fileSize is -1, posts the completed notification.
		if (progress[0] < fileSize) {
			DownloadService.getBuilder(service).setProgress(fileSize, progress[0], false);
			DownloadService.getNotificationManager(service).notify(service.notificationId, DownloadService.getBuilder(service).build());

		} else {

			// Folder path and filePath are joined by plain concatenation here, so the folder path
			// must end with a separator for this to name the file written above.
			File file = new File(
					DownloadService.getFolderPath(service) + service.filePath);

			// Tapping the completed notification opens the file with ACTION_VIEW;
			// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
					Uri.fromFile(file));
			PendingIntent pendingIntent = PendingIntent.getActivity(
					service.getApplicationContext(), service.notificationId, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			// A new builder drops the ongoing flag, while reusing notificationId makes notify
			// update the existing entry instead of adding one.
			DownloadService.setBuilder(service, new NotificationCompat.Builder(
					service.getApplicationContext()));
			DownloadService.getBuilder(service).setContentTitle("Downloaded").setContentText("Download Complete")
					.setAutoCancel(true).setOngoing(false).setContentIntent(pendingIntent)
					.setSmallIcon(DownloadService.getIcon(service));
			DownloadService.getBuilder(service).setProgress(100, 100, false);
			DownloadService.getNotificationManager(service).notify(service.notificationId,
					DownloadService.getBuilder(service).build());
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The background and progress code read the manager and builder, so they must be set here
		// first.
		DownloadService.setNotificationManager(service, (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
		DownloadService.setBuilder(service, new NotificationCompat.Builder(service.getApplicationContext()));
		DownloadService.getBuilder(service).setContentTitle("Download").setContentText("Download in progress")
				.setAutoCancel(false).setOngoing(true).setSmallIcon(DownloadService.getIcon(service));
		DownloadService.getBuilder(service).setProgress(fileSize, 0, false);
		// The millisecond clock cast to int keeps only the low 32 bits, so the id can be negative.
		service.notificationId = (int) new Date().getTime();
		DownloadService.getNotificationManager(service).notify(service.notificationId, DownloadService.getBuilder(service).build());
		
	}
}
