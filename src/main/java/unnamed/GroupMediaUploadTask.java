/*
 * Uploads the file at the activity's media path as a multipart POST, then updates the chat list
 * from the reply. onPreExecute shows a non-cancelable dialog, doInBackground runs upload on a
 * worker thread, and onPostExecute passes the body to handleResponse on the UI thread. The reply
 * is shared through the activity's uploadResponse field. Unless the reply is the literal error
 * text or fails to parse, a rejection or an empty reply removes the last entry of the message
 * list.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenderia.chatoholic.GroupMessagingActivity;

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
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMediaUploadTask extends AsyncTask<GroupMessage, Void, String>{

	ProgressDialog progressDialog;
	/**
	 * Kept by upload so handleResponse can put the server's id on this same message and store it.
	 */
	GroupMessage message;
	final GroupMessagingActivity activity;
	
	public GroupMediaUploadTask(GroupMessagingActivity activity){
		this.activity = activity;
		// Created here but shown only in onPreExecute and dismissed in handleResponse.
		progressDialog = new ProgressDialog(GroupMessagingActivity.getContext(activity), ProgressDialog.THEME_HOLO_LIGHT);
	}
	
	
	protected String upload(GroupMessage... file) {
		
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost("https://www.upload-server.example/chat/UploadMediaFile_v.php");

		httppost.addHeader("Accept", "application/json");
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();

		builder.setCharset(MIME.UTF8_CHARSET);
		// The file comes from the activity's media path, not from the message; only the message's
		// fields fill the text parts.
		File uploadFile = new File(GroupMessagingActivity.getMediaPath(activity));
						
		Log.d(GroupMessagingActivity.getLogTag(), "file path: "+uploadFile.getAbsolutePath());
		
		// Only the first argument is used; any further messages are ignored.
		message = file[0];
		builder.addTextBody("groupId", file[0].getGroupId(), ContentType.create( "text/plain", MIME.UTF8_CHARSET));
		builder.addTextBody("userId", file[0].getUserId(), ContentType.create( "text/plain", MIME.UTF8_CHARSET));
		builder.addTextBody("type", file[0].getMediaType(), ContentType.create( "text/plain", MIME.UTF8_CHARSET));
		builder.addTextBody("timestamp", file[0].getSenderDateTime(), ContentType.create( "text/plain", MIME.UTF8_CHARSET));
		 
		
		builder.addBinaryBody("file", uploadFile, ContentType.MULTIPART_FORM_DATA, uploadFile.getName());
		
		httppost.setEntity(builder.build());
		
		// Reset before the request, so a non-200 status or an exception returns the empty string,
		// which handleResponse treats as no answer.
		activity.uploadResponse = "";
		try {
			HttpResponse response = httpclient.execute(httppost);
			Log.d(GroupMessagingActivity.getLogTag(), "Response Code:"+response.getStatusLine().getStatusCode());
			
			switch (response.getStatusLine().getStatusCode()) {
			
			
				case HttpStatus.SC_OK:
					StringBuilder sb = new StringBuilder();
					
										
					InputStream inputstream = response.getEntity().getContent();
					
					int sChar = 0;
					
					// The body is read one byte at a time, each byte appended as one char.
					while( (sChar = inputstream.read()) != -1){
						sb.append( (char) sChar);
					}
					
					activity.uploadResponse = sb.toString();
					
					Log.d(GroupMessagingActivity.getLogTag(), "Reading Server Response Content: "+activity.uploadResponse);
					break;
				case HttpStatus.SC_NOT_FOUND:
					Log.d(GroupMessagingActivity.getLogTag(), "Server Not Found Response!!");
					break;
				case HttpStatus.SC_REQUEST_TIMEOUT:
					Log.d(GroupMessagingActivity.getLogTag(), "Server TimeOut Response!!");
					break;
				default:
					Log.e(GroupMessagingActivity.getLogTag(), "Failed Server Response!!");
					Log.e(GroupMessagingActivity.getLogTag(), "Response Data: "+response.getStatusLine().getReasonPhrase());
					break;
			}
									
		} catch (Exception e) {
			// Exceptions are only printed. uploadResponse keeps its reset value, so the caller
			// gets the empty string.
			e.printStackTrace();
		}
		return activity.uploadResponse;
	}

	protected void handleResponse(String result) {
		
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if( !result.isEmpty() ){
			
			try {
				// A literal error reply, in any case, is only logged and leaves the message list
				// unchanged.
				if(result.equalsIgnoreCase("error")){
					Log.e(GroupMessagingActivity.getLogTag(), "Error Registration Received: "+result);
								
				}else{
					Log.d(GroupMessagingActivity.getLogTag(), "Authentication Registration Result Str: "+result);
																
					JSONObject response = new JSONObject(result);
					
					// Success is recognised only by this exact text, ignoring case. The server's
					// msgid then becomes the message id before sendListQuery stores it, as
					// GroupHistoryLoadTask does with history messages.
					if( response.getString("message").equalsIgnoreCase("Image Upload Successfully") ){
											
						message.setId(response.getString("msgid"));
						activity.messageStore.sendListQuery(message);
						
					}else{
						// Upload failed: drop the pending media entry from the list
						MediaAttachment mediaAttachment =  (MediaAttachment) GroupMessagingActivity.getMessages(activity).get(GroupMessagingActivity.getMessages(activity).size()-1);
						GroupMessagingActivity.getMessages(activity).remove(mediaAttachment);
						GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
						GroupMessagingActivity.getMessageList(activity).setSelection(GroupMessagingActivity.getMessages(activity).size()-1);
						AppUtils.showToast(GroupMessagingActivity.getContext(activity), "Some error Occurs");
						
						// Only schedules deletion for a normal VM exit, so the file stays on disk
						// while the app runs.
						new File (GroupMessagingActivity.getMediaPath(activity)).deleteOnExit();				
					}
				}
				
			} catch (JSONException e) {
				Log.e(GroupMessagingActivity.getLogTag(), "MSG: "+e.getMessage() );
				e.printStackTrace();
			}
			catch (Exception excp) {
				// Other failures end here and are only logged, such as the cast to MediaAttachment
				// above when the last entry is another type.
				Log.e(GroupMessagingActivity.getLogTag(), "Data: "+result);
				Log.e(GroupMessagingActivity.getLogTag(), "Error Parsing Data: "+excp.toString());
			}
		}else{
			// No answer (a network or file error, or a failed status): drop the pending media entry
			GroupMessagingActivity.getMessages(activity).remove(GroupMessagingActivity.getMessages(activity).size()-1);
			GroupMessagingActivity.getMessageAdapter(activity).notifyDataSetChanged();
			AppUtils.showToast(GroupMessagingActivity.getContext(activity), "Some error Occurs");
		}
		// AsyncTask's own onPostExecute does nothing, so this call has no effect on the list.
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(GroupMessage... params) {		
		return upload(params);
	}	
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog.setMessage("Please wait while Sending Media File...");
		// With cancel disabled, the dialog stays until handleResponse dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(String result) {		
		// Runs on the UI thread, which handleResponse needs because it changes the adapter's data
		// and shows toasts.
		handleResponse(result);		
	}
	
}
