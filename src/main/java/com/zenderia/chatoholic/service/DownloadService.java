/*
 * Holds the state of a download job: the URL list, a counter, an image number, a notification id,
 * the current URL and file path, a notification builder and manager, and a Chatoholic folder under
 * external storage. The static accessors let other classes read and set the private fields.
 * getFileName takes each file's name from currentUrl, so currentUrl must be set before it is
 * called. onBind returns null, so clients that bind get no interface.
 */
package com.zenderia.chatoholic.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a list of URLs one after another into the Chatoholic folder (see DownloadServiceTask).
 */
public class DownloadService extends Service {

	public int counter;
	public int imageNumber;
	public int notificationId;
	public String currentUrl;
	public String filePath;
	public List<String> urlList = new ArrayList<String>();
	/**
	 * Evaluated once when the service object is created, and ends with a separator so a file name
	 * can be appended directly.
	 */
	private String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "Chatoholic" + File.separator;
	private NotificationCompat.Builder builder;
	private NotificationManager notificationManager;

	/** Numbers new files after the ones already in the folder. */
	public int getInitialImageNumber() {
		// list() returns null when the folder is missing or unreadable, which counts as zero; a
		// folder holding three entries gives 3, subfolders included.
		String[] names = new File(folderPath).list();
		return names == null ? 0 : names.length;
	}

	/** Last path segment of the current URL. */
	private String fileName() {
		// For "a/b/pic.png" lastIndexOf gives 3 and the result is "pic.png"; a URL with no slash
		// gives -1 + 1 = 0, so the whole string comes back, and a null currentUrl throws.
		return currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static String getFileName(DownloadService downloadService) {
		return downloadService.fileName();
	}

	public static String getFolderPath(DownloadService downloadService) {
		return downloadService.folderPath;
	}

	public static NotificationCompat.Builder getBuilder(DownloadService downloadService) {
		return downloadService.builder;
	}

	public static void setBuilder(DownloadService downloadService,
			NotificationCompat.Builder builder) {
		downloadService.builder = builder;
	}

	public static NotificationManager getNotificationManager(DownloadService downloadService) {
		return downloadService.notificationManager;
	}

	public static void setNotificationManager(DownloadService downloadService,
			NotificationManager notificationManager) {
		downloadService.notificationManager = notificationManager;
	}

	/**
	 * The resource id of the icon declared for the application, read from its ApplicationInfo.
	 */
	public static int getIcon(DownloadService downloadService) {
		return downloadService.getApplicationInfo().icon;
	}
}
