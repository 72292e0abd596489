/*
 * Thin wrappers over Commons Lang HTML entity escaping, plus toUtf8, which encodes with the
 * platform default charset and decodes the bytes back as UTF-8.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;

public class HtmlUtils {
	public static String unescapeHtml(String data){
		return StringEscapeUtils.unescapeHtml(data);
	}
	public static String escapeHtml(String data){
		return StringEscapeUtils.escapeHtml(data);
	}
	
	public static String toUtf8(String data){
		try {
			byte[] utf8 = data.getBytes();
			data = new String(utf8, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.i("UE","UTF-8");
		}
		return data;
	}
}
