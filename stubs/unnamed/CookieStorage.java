// Stand-in for the ad SDK's cookie store, which unnamed.ConfigFetchTask and ImpressionTask name
// without import. Cookies are neither loaded nor kept.
package unnamed;

import android.content.Context;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class CookieStorage {

	public static HttpContext initHttpContext(Context context) {
		return new BasicHttpContext();
	}

	public static void saveCookies() {
	}
}
