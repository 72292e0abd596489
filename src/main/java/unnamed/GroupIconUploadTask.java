/*
 * Background task that uploads a new group icon. uploadImage writes the given bitmap as a PNG into
 * a fixed subfolder of the activity's base image path, posts that file with the user id, group id
 * and type "update" as a multipart form, and stores a 200 response body on the activity as text.
 * handleUploadResult then parses that text as JSON on the UI thread, updates the shown icon and
 * the group, and shows a toast. The icon-change layout's click listener is removed in onPreExecute
 * and put back at the end of handleUploadResult, so no second upload can start from it meanwhile.
 * Pass the bitmap as the first execute argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zenderia.chatoholic.GroupIconChangeActivity;

import java.io.File;
import java.io.FileOutputStream;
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

public class GroupIconUploadTask extends AsyncTask {
    final GroupIconChangeActivity activity;

    public GroupIconUploadTask(GroupIconChangeActivity groupIconChangeActivity) {
        super();
        this.activity = groupIconChangeActivity;
    }

    /**
     * Only the first bitmap is used; it is saved to disk first because the multipart body attaches
     * a file, not the bitmap itself.
     */
    protected Void uploadImage(Bitmap... bitmapArr) {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        // Sets the protocol version on the client's parameters, so requests from this client use
        // HTTP/1.1.
        defaultHttpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        HttpPost httpPost = new HttpPost("http://server.example/chatholic/create_group.php");
        httpPost.addHeader("Accept", "application/json");

        MultipartEntityBuilder builder = MultipartEntityBuilder
                .create();

        builder.setCharset(MIME.UTF8_CHARSET);
        File parentDir = new File(new StringBuilder(String.valueOf(GroupIconChangeActivity.getBaseImagePath(this.activity))).append("Chatoholic ProfileImage").toString());

        if(!parentDir.exists()){
            parentDir.mkdirs();
        }
        // The file name is the session user id plus ".png", so user id 42 gives "42.png", and each
        // upload by that user overwrites the previous file.
        File savedFile = new File(parentDir,new StringBuilder(String.valueOf(GroupIconChangeActivity.getSession(this.activity).getUserId())).append(".png").toString());

        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            // PNG is lossless, so the quality argument is ignored
            bitmapArr[0].compress(Bitmap.CompressFormat.PNG, 0, out);

            out.flush();
            out.close();
        } catch (Exception e) {
            // A write failure is only printed; the request below is still built and sent.
            e.printStackTrace();
        }

        Log.d(GroupIconChangeActivity.getTag(), new StringBuilder("Profile pic path: ").append(savedFile.getAbsolutePath()).toString());

        // Builds the same path as savedFile by string concatenation; this File is the one attached
        // to the request.
        File file = new File(new StringBuilder(String.valueOf(GroupIconChangeActivity.getBaseImagePath(this.activity))).append("Chatoholic ProfileImage").append(File.separator).append(GroupIconChangeActivity.getSession(this.activity).getUserId()).append(".png").toString());

        Log.d(GroupIconChangeActivity.getTag(), new StringBuilder("Profile pic path: ").append(savedFile.getAbsolutePath()).append("\n").append(file.getPath()).toString());
        // Logs whether the file is present on disk just before it is attached.
        Log.e(GroupIconChangeActivity.getTag(), new StringBuilder("EXIST : ").append(file.exists()).toString());


        // Each text field is sent as a UTF-8 plain-text part.
        builder.addTextBody("userId",GroupIconChangeActivity.getSession(this.activity).getUserId(),
                ContentType.create("text/plain",
                        MIME.UTF8_CHARSET));

        builder.addTextBody("groupId",GroupIconChangeActivity.getGroup(this.activity).getGroupId(),
                ContentType.create("text/plain",
                        MIME.UTF8_CHARSET));

        builder.addTextBody("type","update",
                ContentType.create("text/plain",
                        MIME.UTF8_CHARSET));

        // The picture goes as a binary part named "image", using the file's own name as the part's
        // file name.
        builder.addBinaryBody("image", file, ContentType.MULTIPART_FORM_DATA,file.getName());


        httpPost.setEntity(builder.build());

        try {


            // execute blocks until the server answers, which is why this runs in doInBackground.
            HttpResponse response = defaultHttpClient.execute(httpPost);

            Log.d(GroupIconChangeActivity.getTag(), "Response Code:" + response.getStatusLine().getStatusCode());


            // Only a 200 response stores a body on the activity; for 404, 408 and any other status
            // only a log line is written.
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    StringBuilder stringBuilder = new StringBuilder();
                    InputStream inputStream = response.getEntity().getContent();
                    // Reads the body one byte at a time until read returns -1 at end of stream,
                    // appending each byte as a char, then stores the whole text at once.
                    while (true) {
                        int read = inputStream.read();
                        if (read == -1) {
                            GroupIconChangeActivity.setLocalPath(this.activity, stringBuilder.toString());
                            Log.d(GroupIconChangeActivity.getTag(), "Reading Server Response Content: " + GroupIconChangeActivity.getLocalPath(this.activity));
                            break;
                        }
                        stringBuilder.append((char) read);
                    }
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    Log.d(GroupIconChangeActivity.getTag(), "Server Not Found Response!!");
                    break;
                case HttpStatus.SC_REQUEST_TIMEOUT:
                    Log.d(GroupIconChangeActivity.getTag(), "Server TimeOut Response!!");
                    break;
                default:
                    Log.e(GroupIconChangeActivity.getTag(), "Failed Server Response!!");
                    Log.e(GroupIconChangeActivity.getTag(), "Response Data: " + response.getStatusLine().getReasonPhrase());
                    break;
            }
        } catch (Exception e) {
            // Network and read failures are only printed, and doInBackground still returns null
            // normally.
            e.printStackTrace();
        }
        return null;
    }

    protected void handleUploadResult(Void obj) {
        super.onPostExecute(obj);
        // Hides the progress bar that onPreExecute made visible.
        GroupIconChangeActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
        Log.d(GroupIconChangeActivity.getTag(), "HuddleIconUpdateTask On POST");
        String message = null;
        try {
            // If the stored text is not valid JSON or lacks a key, the JSONException is caught and
            // message stays null, which leads to the failure branch below.
            JSONObject jSONObject = new JSONObject(GroupIconChangeActivity.getLocalPath(this.activity));
            // A "success" value of "1", compared ignoring case, means the returned "group_icon"
            // name is appended to a fixed uploads address and shown at once.
            if ("1".equalsIgnoreCase(jSONObject.getString("success"))) {
                message = jSONObject.getString("message");
                GroupIconChangeActivity.setIconUrl(this.activity, "http://server.example/chatholic/uploads/" + jSONObject.getString("group_icon"));
                GroupIconChangeActivity.displayIcon(this.activity, GroupIconChangeActivity.getIconUrl(this.activity));
            } else {
                message = jSONObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The final outcome depends on the message text, not on the success flag: only "Group
        // Image Update", in any case, stores the new URL on the group, shows the activity's bitmap
        // and the success string resource.
        if ("Group Image Update".equalsIgnoreCase(message)) {
            GroupIconChangeActivity.getGroup(this.activity).setGroupIcon(GroupIconChangeActivity.getIconUrl(this.activity));
            GroupIconChangeActivity.getIconView(this.activity).setImageBitmap(GroupIconChangeActivity.getBitmap(this.activity));
            // StateHolder receives the group in both branches, holding the new icon URL only after
            // the success branch.
            StateHolder.setCurrentGroup(GroupIconChangeActivity.getGroup(this.activity));
            AppUtils.showToast(GroupIconChangeActivity.getContext(this.activity), this.activity.getResources().getString(2131427521));
        } else {
            StateHolder.setCurrentGroup(GroupIconChangeActivity.getGroup(this.activity));
            AppUtils.showToast(GroupIconChangeActivity.getContext(this.activity), "Some problem occur");
        }
        // Restores the click listener removed in onPreExecute, so the user can pick another icon.
        GroupIconChangeActivity.getChangeIconLayout(this.activity).setOnClickListener(this.activity.changeIconClickListener);
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return uploadImage((Bitmap[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleUploadResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(GroupIconChangeActivity.getTag(), "ProfilePicUploadTask On Pre");
        GroupIconChangeActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
        // Clears the click listener so the layout ignores taps while the upload runs.
        GroupIconChangeActivity.getChangeIconLayout(this.activity).setOnClickListener(null);
    }
}
