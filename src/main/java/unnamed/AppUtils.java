package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenderia.chatoholic.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();
	public static String lastCapturedPath = "";

	/**
	 * Returns the current timestamp
	 * 
	 * @return the timestamp of the current date and time
	 */
	public static long getCurrentTimestamp() {
		Date d = new Date();
		long timestamp = d.getTime();
		TimeZone timeZone = TimeZone.getDefault();
		String defaultTimeZoneID = timeZone.getID();
		// getInstance() will be set in currentTimeZone
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone(defaultTimeZoneID));
		calendar.setTimeInMillis(timestamp);
		Log.d(TAG,
				"Time Stamp: "
						+ calendar.getTimeInMillis()
						+ "Default TimeZone : " + defaultTimeZoneID);
		return calendar.getTimeInMillis();
	}

	/**
	 * Passes a time in milliseconds through a calendar in the default time
	 * zone; the millisecond value itself is returned unchanged
	 * 
	 * @param utcMillis
	 *            time in milliseconds
	 * @return the time in milliseconds read back from the calendar
	 */
	public static long toLocalTimeMillis(long utcMillis) {
		String defaultTimeZoneID = TimeZone.getDefault().getID();
		// getInstance() will be set in currentTimeZone
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone(defaultTimeZoneID));
		calendar.setTimeInMillis(utcMillis);
		return calendar.getTimeInMillis();
	}

	/**
	 * Method is used for decoding image and make circular of image
	 * 
	 * @param bitmapPut
	 *            is a bitmap Image which we are going to use in our Application
	 *            like contact image
	 * @return a circular bitmap of the input bitmap, or null if it could not
	 *         be created
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmapPut) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(bitmapPut.getWidth(),
					bitmapPut.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmapPut.getWidth(),
					bitmapPut.getHeight());
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawCircle(bitmapPut.getWidth() / 2,
					bitmapPut.getHeight() / 2, bitmapPut.getWidth() / 2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmapPut, rect, rect, paint);
		} catch (Exception e) {
			Log.d(TAG, "Bitmap not loaded properly");
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

	// To create Media File Name and Directory
	@SuppressLint("SimpleDateFormat")
	public static File createMediaFile(Context context, int requestCode) {
		File mediaFile = null;
		Log.d(TAG, "Inside getSelectedImagePathFileName()");
		File dir_Environment = new File(
				Environment.getExternalStorageDirectory(), "Chatoholic"
						+ File.separator);
		if (dir_Environment.exists() || dir_Environment.mkdirs()) {
			String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			if (requestCode == 1) {
				File dir_Image = new File(dir_Environment, "Chatoholic Images"
						+ File.separator);
				if (dir_Image.exists() || dir_Image.mkdirs()) {
					String date = timestamp;
					mediaFile = new File(dir_Image.getPath() + File.separator
							+ "IMG_" + date + ".jpg");
					lastCapturedPath = mediaFile.getPath();
				}
			} else if (requestCode == 2) {
				File dir_Video = new File(dir_Environment, "Chatoholic Video"
						+ File.separator);
				if (dir_Video.exists() || dir_Video.mkdirs()) {
					String date = timestamp;
					mediaFile = new File(dir_Video.getPath() + File.separator
							+ "VID_" + date + ".mp4");
					lastCapturedPath = mediaFile.getPath();
				}
			}

		} else {
			Log.d("Chatoholic", "Oops! Failed create Chatoholic directory");
		}
		return mediaFile;
	}

	// Return File name Which is sharing from external folder
	public static String getFileName(Context context, Uri uri) {
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor
							.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (result == null) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			if (cut != -1) {
				result = result.substring(cut + 1);
			}
		}
		return result;
	}

	// Method for Format the timestamp date to our requirement
	public static String formatTimestamp(String tmp) {
		if (tmp.length() > 13) {
			tmp = tmp.substring(0, 13);
		}
		long timestamp = Long.valueOf(tmp);
		timestamp = AppUtils.toLocalTimeMillis(timestamp);
		Date date = new Date(timestamp);
		Log.e(TAG, "Date and Time : " + date.toString());
		return date.toLocaleString();
	}

	// Method is for copy some file in external directory from choose a file
	@SuppressWarnings("resource")
	public static String copyGalleryImage(String path, Context context,
			int requestCode) {
		Log.d(TAG, "inside getGallerySelectedImagePathFileName()");
		File to = null;
		File mediaFile = null;
		FileChannel src = null;
		FileChannel dst = null;
		try {
			File from = null;
			if (Environment.getExternalStorageDirectory().canWrite()) {
				from = new File(path);
				mediaFile = createMediaFile(context, requestCode);
				to = mediaFile;
				if (from.exists()) {
					src = new FileInputStream(from).getChannel();
					dst = new FileOutputStream(to).getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception e1) {
			Log.e(TAG,
					"Inside Catch Error Occured in creating new image file selected from gallary");
		}
		Log.d(TAG, "Exetting getGallerySelectedImagePathFileName()");
		if (to != null)
			return to.getAbsolutePath();
		else
			return null;
	}

	public static void doNothing(Context context, View view) {
	}

	public static void showToast(Context context, String message) {
		Toast toastDuration = Toast.makeText(context, message,
				Toast.LENGTH_LONG);
		toastDuration.setGravity(Gravity.CENTER, 0, 0);
		toastDuration.show();

	}

	/*
	 * Remove the content insets of the toolbar that holds the given view.
	 */
	public static void removeToolbarInsets(View toolbar) {
		((Toolbar) (toolbar.getParent())).setContentInsetsAbsolute(0, 0);
	}

	public static boolean isConnectingToInternet2(Context context) {
		Log.d(TAG, "Inside isConnectingToInternet()");
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Hides the soft keyboard
	 */
	public static void hideKeyboard(Context context) {
		View view = ((Activity) context).getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Share Application link with other options if they can take it
	 */
	public static void shareApp(Context context)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		String message=context.getResources().getString(R.string.app_name)+" "+"\nHi\n"+
				 "I found a new messenger application Chatoholic with language translation facility and lots of other features for messaging. "
				 		+ "Download application using this link "+"\n"
				 		+ "https://play.google.com/store/apps/details?id=com.zenderia.chatoholic"+
				 "\n"+"and enjoy a new chatting experience. Thank You!!";
		share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(share, "Share Via:"));
	}
	
}
