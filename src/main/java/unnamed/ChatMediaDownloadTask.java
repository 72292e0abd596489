/*
 * Downloads one file for the direct-message list into a Chatoholic Downloads folder under the
 * adapter's base directory while a horizontal progress dialog shows the percentage. doInBackground
 * takes the URL as the first argument and the file name as the second, and copies the stream in 1
 * KB chunks, publishing a percentage after each chunk. onProgressUpdate passes the percentage to
 * the dialog, and onPostExecute dismisses the dialog and refreshes the adapter. The result is null
 * on every path, so it carries no success or failure.
 */
package unnamed;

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

class ChatMediaDownloadTask extends AsyncTask<String, String, String> {
    final DirectMessageListAdapter adapter;
    ProgressDialog progressDialog;

    ChatMediaDownloadTask(DirectMessageListAdapter adapter) {
        this.adapter = adapter;
        // Built in the constructor with the adapter's context and shown in onPreExecute.
        progressDialog = new ProgressDialog(adapter.context, ProgressDialog.THEME_HOLO_LIGHT);
    }

    protected String downloadFile(String... params) {

        try {
            URL url = new URL(params[0]);
            // This connection is used only to read the content length; the data is read through a
            // second stream from url.openStream().
            URLConnection connection = url.openConnection();
            connection.connect();

            int fileLength = connection.getContentLength();

            Log.d("DownloadFileAsync", "Lenght of file: " + fileLength);
            Log.d("DownloadFileAsync", "Url of file: " + url);
            Log.d("DownloadFileAsync", "Name of file: " + params[1]);

            InputStream inputStream = new BufferedInputStream(url.openStream());

            File file = new File(adapter.baseDir + "Chatoholic Downloads");

            // Proceeds if the folder already exists or can be created now along with missing
            // parents; otherwise nothing is written.
            if (file.exists() || file.mkdirs()) {

                File target = new File(file, params[1]);
                // Rejects a name that resolves outside the download folder, such as one containing
                // "../"; the trailing separator also keeps a sibling folder such as "Chatoholic
                // Downloads2" from passing the prefix test.
                if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                    Log.d("Chatoholic Downloads", "Invalid file name: " + params[1]);
                    inputStream.close();
                    return null;
                }

                OutputStream outputStream = new FileOutputStream(target);

                byte[] data = new byte[1024];
                long total = 0;
                int count;

                while ((count = inputStream.read(data)) != -1) {
                    total += count;

                    // Percentage of the content length read so far: for a 2048-byte file the first
                    // 1024-byte chunk gives 1024 * 100 / 2048 = 50. Because total is a long, total
                    // * 100 does not overflow on large files.
                    long outputData = (total * 100) / fileLength;
                    // Sent as text because the task's progress type is String; updateProgress
                    // parses it back to an int.
                    publishProgress("" + (int) outputData);
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                return null;

            } else
                Log.d("Chatoholic Downloads",
                        "Oops! Failed create Chatoholic Downloads directory");

        } catch (Exception e) {
        }
        return null;
    }

    protected void onDownloadFinished(String result) {
        progressDialog.dismiss();
        // Redraws the list rows once the download has ended.
        adapter.notifyDataSetChanged();
    }

    protected void updateProgress(String... progressData) {
        Log.d("PROGRESS UPDATE :", progressData[0]);
        progressDialog.setProgress(Integer.parseInt(progressData[0]));
    }

    @Override
    protected String doInBackground(String... downloadArgs) {
        return downloadFile(downloadArgs);
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait... while downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... progressData) {
        updateProgress(progressData);
    }
}
