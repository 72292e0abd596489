/*
 * Uploads one media file for a chat message as a multipart POST, then keeps or rolls back the
 * entry already shown for it. onPreExecute shows a non-cancelable dialog, and doInBackground
 * passes the message to uploadMedia. onPostExecute hands the response text to showUploadResult.
 * The response travels both in the activity's uploadResponse field and as the return value. The
 * message is kept in the message field so the UI-thread half can stamp it with the server id.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenderia.chatoholic.MessagingActivity;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMediaUploadTask extends AsyncTask {
    final MessagingActivity activity;
    ProgressDialog progressDialog;
    /**
     * Set from the first argument in uploadMedia; showUploadResult needs it to save the message
     * after a successful upload.
     */
    ChatMessage message;

    public ChatMediaUploadTask(MessagingActivity activity) {
        this.activity = activity;
    }

    protected String uploadMedia(ChatMessage... data) {
        // A new HTTP/1.1 client is made for each upload. The execute call below blocks this worker
        // thread until the server answers or an exception is thrown.
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        HttpPost postRequest = new HttpPost("https://www.upload-server.example/chat/UploadMediaFile.php");
        postRequest.addHeader("Accept", "application/json");
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setCharset(MIME.UTF8_CHARSET);
        this.message = data[0];
        // The file comes from the activity's current media path, not from the message. That path
        // must therefore still point at this message's file when the task runs.
        File imageFile = new File(MessagingActivity.getMediaPath(this.activity));
        Log.d(MessagingActivity.getLogTag(), "file path: " + imageFile.getAbsolutePath());
        // Four UTF-8 plain-text parts carry the message's userId, its logged user id under the
        // name frnduserid, its type and its timestamp. The file follows as the binary part named
        // file, under its own file name.
        entityBuilder.addTextBody("userId", data[0].getUserId(), ContentType.create("text/plain", MIME.UTF8_CHARSET));
        entityBuilder.addTextBody("frnduserid", data[0].getLoggedUserId(), ContentType.create("text/plain", MIME.UTF8_CHARSET));
        entityBuilder.addTextBody("type", data[0].getMessageType(), ContentType.create("text/plain", MIME.UTF8_CHARSET));
        entityBuilder.addTextBody("timestamp", data[0].getTimestamp(), ContentType.create("text/plain", MIME.UTF8_CHARSET));
        entityBuilder.addBinaryBody("file", imageFile, ContentType.MULTIPART_FORM_DATA, imageFile.getName());
        postRequest.setEntity(entityBuilder.build());
        // Reset before sending. A non-200 status or any exception leaves this empty, which
        // showUploadResult treats as a failed upload.
        this.activity.uploadResponse = "";
        try {
            HttpResponse serverResponse = httpClient.execute(postRequest);
            Log.d(MessagingActivity.getLogTag(), "Response Code:" + serverResponse.getStatusLine().getStatusCode());
            // Only status 200 fills uploadResponse. A 408, a 404 or any other status is logged and
            // leaves it empty.
            switch (serverResponse.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    StringBuilder sb = new StringBuilder();
                    InputStream ips = serverResponse.getEntity().getContent();
                    // The body is read one byte at a time until read returns -1, and each byte is
                    // appended as one char.
                    while (true) {
                        int ch = ips.read();
                        if (ch != -1) {
                            sb.append((char) ch);
                        } else {
                            this.activity.uploadResponse = sb.toString();
                            Log.d(MessagingActivity.getLogTag(), "Reading Server Response Content: " + this.activity.uploadResponse);
                            break;
                        }
                    }
                    break;
                case HttpStatus.SC_REQUEST_TIMEOUT:
                    Log.d(MessagingActivity.getLogTag(), "Server TimeOut Response!!");
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    Log.d(MessagingActivity.getLogTag(), "Server Not Found Response!!");
                    break;
                default:
                    Log.e(MessagingActivity.getLogTag(), "Failed Server Response!!");
                    Log.e(MessagingActivity.getLogTag(), "Response Data: " + serverResponse.getStatusLine().getReasonPhrase());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.activity.uploadResponse;
    }

    /**
     * Runs on the UI thread. An empty result removes the last list entry, and the literal text
     * error is only logged. Any other text is parsed as JSON whose message field decides between
     * saving the message and removing the last list entry.
     */
    protected void showUploadResult(String result) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (!result.isEmpty()) {
            try {
                if (result.equalsIgnoreCase("error")) {
                    Log.e(MessagingActivity.getLogTag(), "Error Registration Received: " + result);
                } else {
                    Log.d(MessagingActivity.getLogTag(), "Authentication Registration Result Str: " + result);
                    JSONObject recordObject = new JSONObject(result);
                    // Only this exact message text, ignoring case, counts as success. The msgid
                    // value then becomes the message id before the row is saved.
                    if (recordObject.getString("message").equalsIgnoreCase("Image Upload Successfully")) {
                        this.message.setMessageId(recordObject.getString("msgid"));
                        this.activity.messageStore.sendActionQuery(this.message);
                    } else {
                        // This relies on the pending media entry still being the last in the list,
                        // because the last entry is the one cast to MediaItem and removed.
                        MediaItem tempData = (MediaItem) MessagingActivity.getMessages(this.activity).get(MessagingActivity.getMessages(this.activity).size() - 1);
                        MessagingActivity.getMessages(this.activity).remove(tempData);
                        MessagingActivity.getAdapter(this.activity).notifyDataSetChanged();
                        MessagingActivity.getMessageList(this.activity).setSelection(MessagingActivity.getMessages(this.activity).size() - 1);
                        AppUtils.showToast(MessagingActivity.getContext(this.activity), "Some error Occurs");
                        new File(MessagingActivity.getMediaPath(this.activity)).deleteOnExit();
                    }
                }
            } catch (JSONException e) {
                Log.e(MessagingActivity.getLogTag(), "MSG: " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e2) {
                Log.e(MessagingActivity.getLogTag(), "Data: " + result);
                Log.e(MessagingActivity.getLogTag(), "Error Parsing Data: " + e2.toString());
            }
        } else {
            // No answer (a network or file error, or a failed status): drop the pending media entry
            MessagingActivity.getMessages(this.activity).remove(MessagingActivity.getMessages(this.activity).size() - 1);
            MessagingActivity.getAdapter(this.activity).notifyDataSetChanged();
            AppUtils.showToast(MessagingActivity.getContext(this.activity), "Some error Occurs");
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadMedia((ChatMessage) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUploadResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(MessagingActivity.getContext(this.activity), ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage("Please wait while Sending Media File...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
