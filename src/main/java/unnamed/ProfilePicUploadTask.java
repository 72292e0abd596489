/*
 * Uploads a new profile picture in the background and reports the server's answer on the UI
 * thread. onPreExecute shows the activity's progress bar. doInBackground writes the first bitmap
 * to a PNG named after the user id and posts it, with the user id, as multipart form data.
 * onPostExecute hides the bar again. The raw response body passes between the two threads through
 * the activity's pending photo path, and the result step parses it as JSON to decide whether to
 * show the success toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zenderia.chatoholic.ProfileActivity;
import com.zenderia.chatoholic.R;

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
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePicUploadTask extends AsyncTask<Bitmap, Void, Void>
{
    final ProfileActivity activity;

    public ProfilePicUploadTask(ProfileActivity outerInstance)
    {
        activity = outerInstance;
    }

    /**
     * Precondition: at least one bitmap is passed to execute. Only the first one is used.
     */
    protected Void uploadPicture(Bitmap... bitmaps)
    {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost httpPost = new HttpPost("https://www.app-server.example/chatholic/profilepicUpload.php");
        httpPost.addHeader("Accept", "application/json");
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setCharset(MIME.UTF8_CHARSET);

        // The folder sits under the activity's image path and is created on first use.
        File ifPath = new File(ProfileActivity.getImagePath(activity) + "Chatoholic ProfileImage");

        if (!ifPath.exists())
        {
            ifPath.mkdirs();
        }
        
        File outputImage = new File(ifPath , ProfileActivity.getSession(activity).getUserId() + ".png");
        
        try
        {
            FileOutputStream fOut = new FileOutputStream(outputImage);
            // PNG is lossless, so the quality argument has no effect.
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 0, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (Exception e)
        {
            // A failed write is only printed. The upload still goes ahead with whatever file is on
            // disk.
            e.printStackTrace();
        }

        Log.d(ProfileActivity.getTag(), "Profile pic path: " + outputImage.getAbsolutePath());

        // Points at the same file as outputImage, rebuilt from the same parts with an explicit
        // separator.
        File myFile = new File(ProfileActivity.getImagePath(activity) + "Chatoholic ProfileImage" +
                File.separator + ProfileActivity.getSession(activity).getUserId() + ".png");

        Log.d(ProfileActivity.getTag(), "Profile pic path: " + outputImage.getAbsolutePath() + "\n" + myFile.getPath());
        Log.e(ProfileActivity.getTag(), "EXIST : " + myFile.exists());
        // Two form fields are sent: the user id as UTF-8 text, and the image file under the name
        // "image".
        entityBuilder.addTextBody("userId", ProfileActivity.getSession(activity).getUserId(),
                ContentType.create("text/plain", MIME.UTF8_CHARSET));
        entityBuilder.addBinaryBody("image", myFile,
                ContentType.MULTIPART_FORM_DATA, myFile.getName());
        httpPost.setEntity(entityBuilder.build());

        try
        {
            HttpResponse response = httpClient.execute(httpPost);
            Log.d(ProfileActivity.getTag(), "Response Code:" + response.getStatusLine().getStatusCode());

            switch (response.getStatusLine().getStatusCode())
            {
            case HttpStatus.SC_OK:
                StringBuilder sb = new StringBuilder();
                InputStream content = response.getEntity().getContent();

                // Reads the body one byte at a time until the end of the stream and turns each
                // byte into one char, so the text is treated as single-byte.
                while(true)
                {
                    int input = content.read();

                    if(input == -1)
                        break;

                    sb.append((char) input);
                }

                // The body is kept on the activity so showUploadResult can parse it after the
                // background step returns.
                ProfileActivity.setPendingPhotoPath(activity,sb.toString());
                Log.d(ProfileActivity.getTag(), "Reading Server Response Content: " + ProfileActivity.getPendingPhotoPath(activity));

                break;

            // Timeout, not-found and all other statuses are only logged, and they leave the
            // pending photo path untouched.
            case HttpStatus.SC_REQUEST_TIMEOUT:
                Log.d(ProfileActivity.getTag(), "Server TimeOut Response!!");
                break;

            case HttpStatus.SC_NOT_FOUND:
                Log.d(ProfileActivity.getTag(), "Server Not Found Response!!");
                break;

            default:
                Log.e(ProfileActivity.getTag(), "Failed Server Response!!");
                Log.e(ProfileActivity.getTag(), "Response Data: " + response.getStatusLine().getReasonPhrase());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on the UI thread once the upload ends. If the stored response is not JSON or has no
     * message, statusString stays null and the comparison throws into the second catch, so no
     * toast appears. Only the exact success message, compared without regard to case, shows the
     * success toast.
     */
    protected void showUploadResult(Void response)
    {
        super.onPostExecute(response);
        // The progress bar is hidden whatever the outcome.
        ProfileActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        Log.d(ProfileActivity.getTag(), "ProfilePicUploadTask On POST");

        String statusString = null;

        try
        {
            JSONObject jsonObject = new JSONObject(ProfileActivity.getPendingPhotoPath(activity));
            statusString = jsonObject.getString("message");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            if (statusString.equalsIgnoreCase("Image Upload Successfully"))
            {
                AppUtils.showToast(ProfileActivity.getContext(activity),
                        activity.getResources().getString(R.string.ProfilePicUploadSuccess));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Bitmap... bitmaps)
    {
        return uploadPicture(bitmaps);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showUploadResult(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        Log.d(ProfileActivity.getTag(), "ProfilePicUploadTask On Pre");
        ProfileActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }
}
