package unnamed;

import android.os.ResultReceiver;

import com.appnext.appnextsdk.DownloadService;

/**
 * Mutable holder for one download's receiver, title, description, file path and name, tied to a
 * DownloadService and starting as not running.
 */
public class DownloadRequest{
	
	final DownloadService service;
	
	public ResultReceiver resultReceiver;
	public String title;
	public String description;
	public String filePath;
	public String fileName;
	
	public boolean isRunning;
	
	private DownloadRequest(DownloadService service){
		this.service=service;
		this.isRunning=false;
	}
	
	public DownloadRequest(DownloadService service, DownloadRequest ignored){
		this(service);
	}
}
