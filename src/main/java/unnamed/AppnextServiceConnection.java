/*
 * Binding callbacks that hand the DownloadService instance to an Appnext object when the service
 * connects, and clear it when the service disconnects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.DownloadService;

//--------------------------- BEGIN CONNECTION ---------------------------//

	public class AppnextServiceConnection implements ServiceConnection
	{
		public AppnextServiceConnection(Appnext an)
		{
			_appnext = an;
		}
		
		final Appnext _appnext;
		
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// Download Service is running. We can downolad now
			
			Appnext.a(_appnext, ((ServiceBinder) service).getService());
			
		}

		public void onServiceDisconnected(ComponentName name)
		{
			// The null is cast to DownloadService so the call resolves to that overload of
			// Appnext.a.
			Appnext.a(_appnext, (DownloadService)null);
		}

	}		
//--------------------------- END CONNECTION ---------------------------//
