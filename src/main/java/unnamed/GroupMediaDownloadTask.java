/*
 * Downloads one message attachment into the downloads folder under the adapter's storage path
 * while a blocking dialog shows the percentage. execute takes the URL and the file name, and
 * doInBackground hands them to downloadFile. Progress strings flow through onProgressUpdate to
 * updateProgress. onPostExecute runs finishDownload, which closes the dialog, reports any failure
 * through the failed flag and refreshes the adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class GroupMediaDownloadTask extends AsyncTask{
	
	ProgressDialog progressDialog;
	final GroupMessageListAdapter adapter;
	boolean failed = false;
	
	GroupMediaDownloadTask(GroupMessageListAdapter adapter) {
		super();
		this.adapter = adapter;
		
		progressDialog = new ProgressDialog(adapter.context, AlertDialog.THEME_HOLO_LIGHT);
	}
	
	
	protected String downloadFile(String... params)
	{
		int count;
		File partFile = null;
		 try {
	            URL url = new URL(params[0]);
	            URLConnection conection = url.openConnection();
	            // This connection only supplies the length; the bytes are read from a second
	            // stream opened on the same URL.
	            conection.connect();
	            // getting file length
	            int lenghtOfFile = conection.getContentLength();
	            
	            Log.d("DownloadFileAsync", "Lenght of file: " + lenghtOfFile);
	            Log.d("DownloadFileAsync", "Url of file: " + url);
	            Log.d("DownloadFileAsync", "Name of file: " + params[1]);

	            // input stream to read file - with 8k buffer
	            final InputStream input = new BufferedInputStream(url.openStream());            

	            // Output stream to write file
	            final File downloadDir = new File(adapter.storageDirPath+"Chatoholic Downloads");
	            // The folder is created on first use; if it can't be made, nothing is read and
	            // failed is set.
	            if (downloadDir.exists() || downloadDir.mkdirs()) {


	            	final File outFile = new File(downloadDir, params[1]);
	            	// Keeps the target inside the download folder. A name such as ../a.png
	            	// resolves to the parent folder, fails this prefix test and ends the task
	            	// without writing; failed stays false, so no toast is shown.
	            	if (!outFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
	            		input.close();
	            		Log.d("Chatoholic Downloads", "File name outside Chatoholic Downloads directory: " + params[1]);
	            		return null;
	            	}

	            	// The file is recorded before its stream is opened, so any exception from here
	            	// on deletes the partly written file.
	            	partFile = outFile;
	            	OutputStream output = new FileOutputStream(outFile);

	            	byte data[] = new byte[1024];


	            	long total = 0;

	            	while ((count = input.read(data)) != -1) {
	            		// Percent of the reported length: 51200 of 204800 bytes gives 25. The
	            		// product is a long, so a length of 0 throws ArithmeticException, which
	            		// the catch turns into a failure.
	            		total += count;
            			
        				// publishing the progress....
        				// After this onProgressUpdate will be called
        				publishProgress(new String[]{""+(int)((total*100)/lenghtOfFile)});

        				// writing data to file
        				output.write(data, 0, count);
	            	}

	            	// flushing output and closing streams
	            	output.flush();
	            	output.close();
	            	input.close();
	            }
	            else
	            {
	            	Log.d("Chatoholic Downloads", "Oops! Failed create Chatoholic Downloads directory");
	            	failed = true;
	            }

	        } catch (Exception e) {
	        	// A partly written file would be opened as if complete on the next tap.
	        	failed = true;
	        	if (partFile != null) {
	        		partFile.delete();
	        	}
	        }

		// Null on every path, success included; a failed download is marked in failed, which
		// finishDownload reports once the dialog is dismissed.
		return null;
	}
	
	
	protected void finishDownload(String file_url){
		
		progressDialog.dismiss();
		if (failed) {
			AppUtils.showToast(adapter.context, "Download failed, Please try again.");
		}
		// Re-binding lets bindMessage find the downloaded file, show it from disk and let the next
		// tap open it.
		adapter.notifyDataSetChanged();
		
	}
	
	
	protected void updateProgress(String... progress){
		
		Log.d("PROGRESS UPDATE :",progress[0]);
		progressDialog.setProgress(Integer.parseInt(progress[0]));
		
		
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because execute was given a String[], which the raw Object... parameter
		// takes as the array itself; publishProgress and onProgressUpdate rely on the same rule.
		return downloadFile((String[])params);
	}
	
	
	@Override
	protected void onPostExecute(Object params) 
	{   
		finishDownload((String)params);
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		
		progressDialog.setMessage("Please wait... while downloading");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog ignores back presses and outside taps, so it stays until finishDownload
		// dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	
	@Override
	protected void onProgressUpdate(Object... progress) 
	{
		updateProgress((String[])progress);
	}


	
}
