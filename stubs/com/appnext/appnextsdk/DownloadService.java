// Stand-in for com.appnext.appnextsdk.DownloadService, the ad SDK's download service. Nothing
// starts or binds it (no ad is ever clicked) and it downloads nothing; it exists so the
// unnamed ad glue can name it.
package com.appnext.appnextsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
