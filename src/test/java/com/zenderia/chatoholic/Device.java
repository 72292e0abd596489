package com.zenderia.chatoholic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gcm.GCMBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: the device's parts that Robolectric lacks, and waiting for the app's threads. */
final class Device {
	/** Runs the main looper until the condition holds; tasks and threads work meanwhile. */
	static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				Thread.sleep(20);
			}
		} catch (RuntimeException | Error e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the pushes the server queued for a device to the push receiver, as the push service does. */
	static void deliverPushes(Context context, String pushId) throws Exception {
		JSONArray queued = Backend.pushes(pushId);
		for (int i = 0; i < queued.length(); i++) {
			Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
			for (Iterator<String> keys = queued.getJSONObject(i).keys(); keys.hasNext();) {
				String key = keys.next();
				intent.putExtra(key, queued.getJSONObject(i).getString(key));
			}
			new GCMBroadcastReceiver().onReceive(context, intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item with this title in the popup menu that is showing. */
	static void clickPopupItem(String title) {
		tapPopupItem(title);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item with this title in the popup menu that is showing, running nothing it posts. */
	static void tapPopupItem(String title) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
				return;
			}
		}
		throw new AssertionError("no popup item " + title);
	}

	static void clickDialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
	}

	/**
	 * The media store: every gallery row is the one file in path, a scan (the platform scans a
	 * camera's output file before the camera starts) keeps the file's URI, and a new image
	 * (insertImage) is the row at URI.
	 */
	public static class MediaProvider extends ContentProvider {
		static final Uri URI = Uri.parse("content://media/external/images/media/1");
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return URI;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
