/*
 * Runs on the given Looper to start a download batch: it resets the shared counter to the first
 * URL, seeds imageNumber and filePath from the service, launches the first DownloadServiceTask,
 * then asks the service to stop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenderia.chatoholic.service.DownloadService;

public final class DownloadStartHandler extends Handler {
	final DownloadService service;
        public DownloadStartHandler(DownloadService service, Looper looper) {
            super(looper);
            this.service=service;
        }

        @Override
        public void handleMessage(Message msg)
        {
        	service.counter = 0;
            service.currentUrl = service.urlList.get(service.counter);
          
            service.imageNumber = service.getInitialImageNumber();

            String type = service.currentUrl.substring(service.currentUrl
                    .lastIndexOf("."));
            Log.i("Adnroid:", "fileName:  " + DownloadService.getFileName(service));
            service.filePath = DownloadService.getFileName(service);

            new DownloadServiceTask(service).execute(service.currentUrl);
         
            // stopSelf with a start id stops the service only when that id is its most recent
            // start request.
            service.stopSelf(msg.arg1); 
        }
    }
