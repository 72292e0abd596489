// Stand-in for the ad SDK's download service binder, which unnamed.AppnextServiceConnection
// names without import. The stand-in com.appnext.appnextsdk.DownloadService binds none.
package unnamed;

import android.os.Binder;

import com.appnext.appnextsdk.DownloadService;

public abstract class ServiceBinder extends Binder {

	public abstract DownloadService getService();
}
