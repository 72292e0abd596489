/*
 * Sends a chat app's account, friend, message and group requests to a remote HTTP API and returns
 * each reply as a Response. performAction maps a numeric action id to one request method and feeds
 * it inputs read from the RequestConfig singleton. On SUCCESS it runs the body through a
 * ServerResponseParser method and stores the parsed value back on RequestConfig, so callers fill
 * RequestConfig first and read results from it afterwards. Each request method builds form or
 * multipart fields and posts them with a fresh client using 20000 ms connect and 25000 ms socket
 * timeouts. It maps the HTTP status to SUCCESS, FAILURE or HTTPFAILURE and turns any exception
 * into FAILURE.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Calls are synchronous: each public request method blocks its calling thread until the reply body
 * is fully read, a timeout fires or an exception is caught.
 */
public class ChatApiClient extends Observable {

	public static final String TAG = ChatApiClient.class.getSimpleName();
	private HttpClient client = new DefaultHttpClient();

	/**
	 * Runs one action end to end and returns the raw Response whatever its status, so callers can
	 * inspect status and body even when parsing was skipped. The matching RequestConfig reply
	 * field is written only on SUCCESS. On FAILURE or HTTPFAILURE the setter is not called, so
	 * that field still holds whatever an earlier call stored; for example, a failed login with id
	 * 2 leaves the previous login reply in place.
	 */
	public Response performAction(int actionId) {
		Response outcome = new Response();

		// Get Instance of Database
		MessageStore.getInstance(AppContextHolder.getInstance().getContext());
		// Ids 1 to 24 each have a case. The cases are not in numeric order (12 sits after 15), but
		// switch order has no effect. Any other id, such as 0 or 25, reaches default, sends
		// nothing and returns the freshly built Response untouched.
		switch (actionId) {
		case 1:
			// Id 1: the sign-up UserProfile held by RequestConfig supplies every registration
			// field, so it must be set before this id is dispatched.
			outcome = registerUser2(RequestConfig.getInstance().getSignUpProfile());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				// Only reached on SUCCESS, where the Response message is the full body text read
				// by registerUser2; the parsed status string becomes the registration reply.
				String status = new ServerResponseParser().parseRegistrationResult(outcome.getMessage());
				RequestConfig.getInstance().setRegistrationReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 2:
			// Id 2: the login map needs username and password keys; the device and registration
			// ids are read from RequestConfig inside userLogin2 itself.
			outcome = userLogin2(RequestConfig.getInstance().getLoginParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String status = new ServerResponseParser().parseLoginResponse(outcome.getMessage());
				RequestConfig.getInstance().setLoginReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 3:
			// Id 3 and id 12 decode their bodies with the same parseAddFriendUserList2, so both
			// replies go through one list format; the results land in different RequestConfig
			// fields.
			outcome = getRegisteredUser2(RequestConfig.getInstance().getUserId());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> profileRequestList = new ServerResponseParser()
						.parseAddFriendUserList2(outcome.getMessage());
				RequestConfig.getInstance().setRegisteredUsers(profileRequestList);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}

			break;

		case 4:
			// Id 4 reads userId and frnduserid from the friend-request map and stores the parsed
			// info message as the friend request reply.
			outcome = addNewFriendRequest2(RequestConfig.getInstance().getFriendRequestParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String addFriendResponse = new ServerResponseParser().parseInfoMessageResult(outcome.getMessage());
				RequestConfig.getInstance().setFriendRequestReply(addFriendResponse);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 5:
			// Ids 5 and 7 both take just the current user id, but they hit different endpoints and
			// use different parsers, storing into pending requests and sent requests respectively.
			outcome = getPendingFriendRequests2(RequestConfig.getInstance().getUserId());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> profileRequestList1 = new ServerResponseParser()
						.parseFriendUserList(outcome.getMessage());
				RequestConfig.getInstance().setPendingRequests(profileRequestList1);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 6:
			// Id 6 forwards the map's approve_or_deny value unchanged; the parsed approval result
			// is stored as the friend response reply.
			outcome = respondToFriendRequest(RequestConfig.getInstance().getFriendResponseParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String status = new ServerResponseParser().parseApprovalResult(outcome.getMessage());
				RequestConfig.getInstance().setFriendResponseReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 7:
			outcome = getPendingUserRequests(RequestConfig.getInstance().getUserId());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> profileRequestList2 = new ServerResponseParser()
						.parseSentFriendRequestList(outcome.getMessage());
				RequestConfig.getInstance().setSentRequests(profileRequestList2);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 8:
			// Id 8 stores the parsed friend list through setConversations, so the conversation
			// list becomes whatever this reply parses to.
			outcome = getFriendList2(RequestConfig.getInstance().getUserId());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				List<UserProfile> profileRequestList3 = new ServerResponseParser()
						.parseFriendListResponse2(outcome.getMessage());
				RequestConfig.getInstance().setConversations(profileRequestList3);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}

			break;

		case 9:
			// Ids 9 and 18 share both the message params map and the send-message reply field.
			// Whichever of them ran last decides the stored reply, so read it right after the call
			// whose result matters.
			outcome = sendMessage2(RequestConfig.getInstance().getMessageParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String status = new ServerResponseParser().parseSendMessageResponse(outcome.getMessage());
				RequestConfig.getInstance().setSendMessageReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 10:
			// Id 10 posts only the current user id; the parsed logout result becomes the logout
			// reply.
			outcome = userLogout2(RequestConfig.getInstance().getUserId());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String status = new ServerResponseParser().parseLogoutResult(outcome.getMessage());
				RequestConfig.getInstance().setLogoutReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 11:
			// Id 11 takes the whole updated UserProfile, but only the six fields listed in
			// updateUserProfile are sent.
			outcome = updateUserProfile(RequestConfig.getInstance().getUpdatedProfile());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String auth = new ServerResponseParser().parseProfileUpdateResult(outcome.getMessage());
				RequestConfig.getInstance().setProfileUpdateReply(auth);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 13:
			// Ids 13 and 24 read the same password params map and write the same password reply
			// with the same parser; change and reset differ in endpoint and in which map keys they
			// send.
			outcome = changePassword2(RequestConfig.getInstance().getPasswordParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parsePasswordResult(outcome.getMessage());
				RequestConfig.getInstance().setPasswordReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 14:
			// Ids 14 and 21 share the removal params map and the removal reply field, and both
			// parse with parseSimpleResult.
			outcome = deleteFriend2(RequestConfig.getInstance().getRemovalParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseSimpleResult(outcome.getMessage());
				RequestConfig.getInstance().setRemovalReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 15:
			// Ids 15 and 17 share the history params map; the one-to-one history also passes a
			// user id to its parser, while the group history does not.
			outcome = getChatHistory2(RequestConfig.getInstance().getHistoryParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> userList = new ServerResponseParser().parseChatHistoryResponse(
						outcome.getMessage(), (String) RequestConfig.getInstance().getHistoryParams().get("userId"));
				RequestConfig.getInstance().setChatHistory(userList);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 12:
			// Id 12 sends the current user id with the search text from RequestConfig and reuses
			// the list parser of id 3.
			outcome = searchUser2(RequestConfig.getInstance().getUserId(), RequestConfig.getInstance().getSearchText());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> authenticationChoiceList = new ServerResponseParser()
						.parseAddFriendUserList2(outcome.getMessage());
				RequestConfig.getInstance().setSearchResults(authenticationChoiceList);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 16:
			// Ids 16, 19, 20 and 22 all read the group params map and all write the group reply.
			// Create parses with parseAuthenticationInfo, while add, remove and rename parse with
			// parseAuthenticationMessage.
			outcome = createGroup(RequestConfig.getInstance().getUserId(), RequestConfig.getInstance().getGroupParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseAuthenticationInfo(outcome.getMessage());
				RequestConfig.getInstance().setGroupReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 17:
			// Id 17 needs userId, groupId and page keys in the history map, where id 15 needs
			// userId, frnduserid and page.
			outcome = getGroupChatHistory(RequestConfig.getInstance().getHistoryParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				List<UserProfile> authenticationList = new ServerResponseParser().parseGroupChatHistoryResponse(outcome
						.getMessage());
				RequestConfig.getInstance().setGroupChatHistory(authenticationList);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 18:
			outcome = sendGroupMessage2(RequestConfig.getInstance().getMessageParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseSendMessageResponse(outcome.getMessage());
				RequestConfig.getInstance().setSendMessageReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 19:
			// Id 19: the frnduserid value is posted as given; unlike id 16, the acting user id is
			// not appended to it.
			outcome = addGroupMembers2(RequestConfig.getInstance().getUserId(), RequestConfig.getInstance().getGroupParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseAuthenticationMessage(outcome.getMessage());
				RequestConfig.getInstance().setGroupReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 20:
			outcome = removeGroupMembers2(RequestConfig.getInstance().getUserId(), RequestConfig.getInstance().getGroupParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseAuthenticationMessage(outcome.getMessage());
				RequestConfig.getInstance().setGroupReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}

			break;
		case 21:
			// Id 21 expects userId and groupId in the removal map, whereas id 14 expects userId
			// and frnduserid in that same map, so set the keys for the action being dispatched.
			outcome = leaveGroup(RequestConfig.getInstance().getRemovalParams());

			if (outcome.getStatus() == ResponseStatus.SUCCESS) {

				Log.d(TAG, "Outcome Success!!!");

				String removeChildResponse = new ServerResponseParser().parseSimpleResult(outcome.getMessage());
				RequestConfig.getInstance().setRemovalReply(removeChildResponse);

			} else {

				Log.e(TAG, "!! Outcome Failed !!");

			}
			break;
		case 22:
			outcome = updateGroupName2(RequestConfig.getInstance().getUserId(), RequestConfig.getInstance().getGroupParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");

				String status = new ServerResponseParser().parseAuthenticationMessage(outcome.getMessage());
				RequestConfig.getInstance().setGroupReply(status);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		case 23:
			// Id 23 sends only the reset email address held by RequestConfig and stores the parsed
			// result as the reset mail reply.
			outcome = forgotPassword2(RequestConfig.getInstance().getResetEmail());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String deviceChangeResponse = new ServerResponseParser().parseEmailResetResult(outcome.getMessage());
				RequestConfig.getInstance().setResetMailReply(deviceChangeResponse);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;
		case 24:
			outcome = resetPassword(RequestConfig.getInstance().getPasswordParams());
			if (outcome.getStatus() == ResponseStatus.SUCCESS) {
				Log.d(TAG, "Outcome Success!!!");
				String pinResendResponse = new ServerResponseParser().parsePasswordResult(outcome.getMessage());
				RequestConfig.getInstance().setPasswordReply(pinResendResponse);
			} else {
				Log.e(TAG, "!! Outcome Failed !!");
			}
			break;

		default:
			break;
		}
		// Logged for every id, unknown ones included, using Response's own string form.
		Log.d(TAG, "Result Outcome: " + outcome);
		return outcome;
	}

	/**
	 * Posts the single userId field to notfriendListUser and returns the body untouched for the
	 * caller to parse; performAction uses it for id 3. The build, post, status switch and catch
	 * shape here is repeated by every request method below, which differ in fields, endpoint,
	 * charset and how the body is read.
	 */
	public Response getRegisteredUser2(String userId) {
		Log.d(TAG, "Inside getRegisteredUser()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);
			// A fresh parameter set keeps these timeouts local to this request: 20000 ms to
			// establish the connection and 25000 ms of read inactivity. Expiry of either throws
			// inside execute, so a client-side timeout ends in the catch as FAILURE, not
			// HTTPFAILURE.
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			// A new client is built on each call from those parameters, so no connection state
			// carries over from one request to the next.
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/notfriendListUser");
			Log.d(TAG, "httppost : " + httppost);
			// The no-charset constructor encodes with the library's default charset, while calls
			// that pass UTF-8 encode non-ASCII values as UTF-8 percent escapes. Ids sent here use
			// the default.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// execute blocks until the status line and headers arrive; the body is still unread at
			// this point and is consumed only in the 200 branch.
			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			// Only 200 yields SUCCESS and a message. 404 gives FAILURE, and 408 and every other
			// code give HTTPFAILURE; none of those three branches reads or stores the body.
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				StringBuilder builder = new StringBuilder();
				// Decoding through a UTF-8 reader makes each read return one UTF-16 char, or -1 at
				// the end of the stream, so multi-byte characters in names arrive as single chars.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				// The message is set only in this branch; on any other outcome it keeps whatever
				// value a new Response starts with.
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			// A 404 gets the same FAILURE status an exception gets, so callers cannot tell them
			// apart by status alone.
			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			// A server-sent 408 is reported as HTTPFAILURE, unlike a client-side timeout, which is
			// caught below as FAILURE.
			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			// Any other code, for example 500 or 401, is logged with its reason phrase and
			// reported as HTTPFAILURE.
			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			// Catches everything raised while building or sending the request or reading the body,
			// such as a connection error, a timeout or an encoding error, and reports it as
			// FAILURE instead of throwing.
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		// The same Response object is returned on every path, so callers never receive null from
		// this method.
		return response;
	}

	/**
	 * Posts userId and the search keyword to searchuser. Id 12 uses it and parses its body in the
	 * same list format as id 3.
	 */
	public Response searchUser2(String userId, String searchUser) {
		Log.d(TAG, "Inside searchUser()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);
			nameValuePairs.add(new BasicNameValuePair("keyword", searchUser));
			Log.d(TAG, "keyword: " + searchUser);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/searchuser");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 form encoding matters here because the keyword is free text: a keyword of é is
			// sent as %C3%A9.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// The search reply is decoded as UTF-8 char by char, so matched names with accents
				// reach the parser as typed.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Creates a group by posting a multipart form to create_group.php with the creator id, the
	 * member id list, a fixed type of create, the group name and an image file. The map must hold
	 * string values under frnduserid, name and image, the last being a local file path. Used by id
	 * 16.
	 */
	public Response createGroup(String userId, HashMap map) {
		Log.d(TAG, "Inside updateProfile()");
		Response response = new Response();

		try {

			// A null image path makes the File constructor throw NullPointerException, which the
			// catch turns into FAILURE.
			File file = new File((String) map.get("image"));

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();

			// The builder charset covers the multipart headers such as the file name, while each
			// text part also declares UTF-8 through its own ContentType.
			builder.setCharset(MIME.UTF8_CHARSET);

			builder.addTextBody("userId", userId, ContentType.create("text/plain", MIME.UTF8_CHARSET));
			Log.i(TAG, "userId" + userId);
			// The creator's id is appended after a comma: a map value of 12,34 with userId 7 is
			// sent as 12,34,7.
			builder.addTextBody("frnduserid", (String) map.get("frnduserid") + "," + userId,
					ContentType.create("text/plain", MIME.UTF8_CHARSET));
			Log.i(TAG, "frnduserid" + (String) map.get("frnduserid"));
			// The type part is the fixed text create; no map value can change it.
			builder.addTextBody("type", "create", ContentType.create("text/plain", MIME.UTF8_CHARSET));
			Log.i(TAG, "typecreate");
			// The group name goes as a UTF-8 text part, so non-ASCII names keep their characters.
			builder.addTextBody("name", (String) map.get("name"), ContentType.create("text/plain", MIME.UTF8_CHARSET));
			Log.i(TAG, "typecreate");
			// The image goes as a binary part named image, labelled multipart/form-data and
			// carrying the file's own name; a path ending in photo.jpg sends the file name
			// photo.jpg.
			builder.addBinaryBody("image", file, ContentType.MULTIPART_FORM_DATA, file.getName());
			Log.i(TAG, "image" + file);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			// This endpoint is a separate script outside the api.php route that the other methods
			// use.
			HttpPost httpPost = new HttpPost("http://www.chatapi.example/chatholic/create_group.php");
			Log.d(TAG, "httppost : " + httpPost);
			// The entity is built once all five parts are in place and attached before execute
			// sends it.
			httpPost.setEntity(builder.build());

			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				StringBuilder sb = new StringBuilder();
				// Here the body is read as raw bytes: read() returns 0 to 255 per byte and the
				// cast keeps that number as the char, so ASCII text comes through unchanged and
				// each byte of a multi-byte UTF-8 character becomes a separate char.
				InputStream inputStream = httpResponse.getEntity().getContent();
				int ch;
				while ((ch = inputStream.read()) != -1) {
					sb.append((char) ch);
				}
				Log.d(TAG, "Reading Server Response Content: " + sb.toString());
				response.setMessage(sb.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}

		return response;
	}

	/**
	 * Logs in with the map's username and password plus the push registration id and device id
	 * taken from RequestConfig, so those two must be set there before id 2 is dispatched. Posted
	 * over https with UTF-8 form encoding.
	 */
	public Response userLogin2(HashMap map) {
		Log.d(TAG, "Inside userLogin()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", (String) map.get("username")));
			Log.d(TAG, "username: " + (String) map.get("username"));
			nameValuePairs.add(new BasicNameValuePair("password", (String) map.get("password")));
			// The password value stays out of the log; only a placeholder is printed.
			Log.d(TAG, "password: [hidden]");
			// The key here is gcm_register_id, while registerUser2 sends its registration id under
			// gcm_reg_id; each method posts its own key as written.
			nameValuePairs.add(new BasicNameValuePair("gcm_register_id", RequestConfig.getInstance().getRegistrationId()));
			Log.d(TAG, "gcm_register_id: " + RequestConfig.getInstance().getRegistrationId());
			// The device id comes from RequestConfig, not from the login map, so the map needs no
			// imei entry.
			nameValuePairs.add(new BasicNameValuePair("imei", RequestConfig.getInstance().getDeviceId()));
			Log.d(TAG, "imei: " + RequestConfig.getInstance().getDeviceId());

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("https://www.chatapi.example/chatholic/api.php/chatholic/login");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// Reads through a UTF-8 reader, one char per read until -1, so the whole reply is
				// held in memory before parsing.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Registers a new account by posting ten form fields taken from the UserProfile getters over
	 * https; used by id 1. A null profile throws at the first getter inside the try and is
	 * reported as FAILURE.
	 */
	public Response registerUser2(UserProfile profileRequest) {

		Log.d(TAG, "Inside registerUser()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("fullname", profileRequest.getFullName()));
			Log.i(TAG, "Full Name: " + profileRequest.getFullName());

			nameValuePairs.add(new BasicNameValuePair("username", profileRequest.getUsername()));
			Log.i(TAG, "Username: " + profileRequest.getUsername());

			// The password is posted but only a placeholder is logged.
			nameValuePairs.add(new BasicNameValuePair("password", profileRequest.getPassword()));
			Log.i(TAG, "Password: [hidden]");

			nameValuePairs.add(new BasicNameValuePair("mobile", profileRequest.getMobile()));
			Log.i(TAG, "Mobile Number: " + profileRequest.getMobile());

			nameValuePairs.add(new BasicNameValuePair("emailid", profileRequest.getEmail()));
			Log.i(TAG, "Email ID: " + profileRequest.getEmail());

			nameValuePairs.add(new BasicNameValuePair("language", profileRequest.getLanguage()));
			Log.i(TAG, "Language: " + profileRequest.getLanguage());

			nameValuePairs.add(new BasicNameValuePair("language_key", profileRequest.getLanguageKey()));
			Log.i(TAG, "Language Key: " + profileRequest.getLanguageKey());

			nameValuePairs.add(new BasicNameValuePair("gcm_reg_id", profileRequest.getRegistrationId()));
			Log.i(TAG, "GCM RegID: " + profileRequest.getRegistrationId());

			// The registration time goes under the key date as whatever string the profile holds;
			// no formatting happens here.
			nameValuePairs.add(new BasicNameValuePair("date", profileRequest.getRegistrationTime()));
			Log.i(TAG, "Date Time: " + profileRequest.getRegistrationTime());

			// The device id comes from the profile here, whereas userLogin2 reads it from
			// RequestConfig.
			nameValuePairs.add(new BasicNameValuePair("imei", profileRequest.getDeviceId()));
			Log.i(TAG, "IMEI No : " + profileRequest.getDeviceId());

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("https://www.chatapi.example/chatholic/api.php/chatholic/signUpUser");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// Raw byte reading, as in createGroup: each byte becomes one char of the same
				// value.
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts the user id to pendingfrndrequest. Id 5 parses the reply with parseFriendUserList and
	 * stores it as pending requests.
	 */
	public Response getPendingFriendRequests2(String userId) {

		Log.d(TAG, "Inside getPendingFriendRequests()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/pendingfrndrequest");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// UTF-8 decoding of the reply, one char per read, until the stream returns -1.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Adds members to an existing group by posting the acting userId, the frnduserid value exactly
	 * as the map holds it, and groupId; used by id 19. removeGroupMembers2 sends the same three
	 * keys read from the same map.
	 */
	public Response addGroupMembers2(String userId, HashMap map) {
		Log.d(TAG, "Inside addGroupMembers()");
		Response response = new Response();

		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
			Log.i(TAG, "userId" + userId);
			params.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.i(TAG, "frnduserid" + (String) map.get("frnduserid"));
			params.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.i(TAG, "groupId" + (String) map.get("groupId"));
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/AddgroupUser");
			Log.d(TAG, "httppost : " + httppost);
			// Default-charset form encoding, unlike the UTF-8 encoding that updateGroupName2 uses
			// on the same group params map.
			httppost.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// Raw byte reading, so each byte of the reply becomes one char of the same value.
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Changes the password over https with five fields: userid, oldpassword, password, username
	 * and emailid, all read from the password params map. Used by id 13, which shares that map
	 * with id 24.
	 */
	public Response changePassword2(HashMap map) {

		Log.d(TAG, "Inside changePassword()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// Map key and form key differ in case here (userId is read, userid is sent);
			// resetPassword does the same.
			nameValuePairs.add(new BasicNameValuePair("userid", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			// Both old and new password values are posted, while only placeholders reach the log.
			nameValuePairs.add(new BasicNameValuePair("oldpassword", (String) map.get("oldpassword")));
			Log.d(TAG, "oldpassword: [hidden]");
			nameValuePairs.add(new BasicNameValuePair("password", (String) map.get("password")));
			Log.d(TAG, "password: [hidden]");
			nameValuePairs.add(new BasicNameValuePair("username", (String) map.get("username")));
			Log.d(TAG, "username: " + (String) map.get("username"));
			nameValuePairs.add(new BasicNameValuePair("emailid", (String) map.get("emailid")));
			Log.d(TAG, "emailid: " + (String) map.get("emailid"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("https://www.chatapi.example/chatholic/api.php/chatholic/changepassword");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 form encoding, so passwords and email addresses with non-ASCII characters are
			// sent as UTF-8 percent escapes.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Sends six profile fields from UserProfile to updateUserProfile: fullname, userId, mobile,
	 * emailid, language and language_key. Username and password are not part of this request. Used
	 * by id 11.
	 */
	public Response updateUserProfile(UserProfile profileRequest) {

		Log.d(TAG, "Inside updateProfile()");
		Response response = new Response();

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("fullname", profileRequest.getFullName()));
			Log.i(TAG, "Full Name: " + profileRequest.getFullName());
			nameValuePairs.add(new BasicNameValuePair("userId", profileRequest.getUserId()));
			Log.i(TAG, "User Id: " + profileRequest.getUserId());
			nameValuePairs.add(new BasicNameValuePair("mobile", profileRequest.getMobile()));
			Log.i(TAG, "Mobile Number: " + profileRequest.getMobile());
			nameValuePairs.add(new BasicNameValuePair("emailid", profileRequest.getEmail()));
			Log.i(TAG, "Email ID: " + profileRequest.getEmail());
			nameValuePairs.add(new BasicNameValuePair("language", profileRequest.getLanguage()));
			Log.i(TAG, "Language: " + profileRequest.getLanguage());
			nameValuePairs.add(new BasicNameValuePair("language_key", profileRequest.getLanguageKey()));
			Log.i(TAG, "Language Key: " + profileRequest.getLanguageKey());
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/updateUserProfile");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 encoding lets full names and language labels in any script pass through the
			// form body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts the user id to pendinguserrequest. Id 7 parses the reply with
	 * parseSentFriendRequestList and stores it through setSentRequests.
	 */
	public Response getPendingUserRequests(String userId) {

		Log.d(TAG, "Inside getPendingFriendRequests()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/pendinguserrequest");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// UTF-8 decoding of the reply, one char per read, until -1.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Mirrors addGroupMembers2 field for field but posts to RemovegroupUser. Used by id 20, whose
	 * parsed reply is stored as the group reply like the other group edits.
	 */
	public Response removeGroupMembers2(String userId, HashMap map) {
		Log.d(TAG, "Inside removeGroupMembers()");
		Response response = new Response();

		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
			Log.i(TAG, "userId" + userId);
			params.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.i(TAG, "frnduserid" + (String) map.get("frnduserid"));
			params.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.i(TAG, "groupId" + (String) map.get("groupId"));
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/RemovegroupUser");
			Log.d(TAG, "httppost : " + httppost);
			// Default-charset form encoding, the same as the add-members request.
			httppost.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts userId and frnduserid to deleteFriend. Id 14 reads both from the removal params map
	 * and parses the reply with parseSimpleResult.
	 */
	public Response deleteFriend2(HashMap map) {
		Log.d(TAG, "Inside deleteFriend()");
		Response response = new Response();

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.d(TAG, "frnduserid: " + (String) map.get("frnduserid"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/deleteFriend");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// Raw byte reading of the short result body, one char per byte.
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts the user id to freindlist_v. Id 8 parses the body with parseFriendListResponse2 and
	 * stores it as the conversation list.
	 */
	public Response getFriendList2(String userId) {

		Log.d(TAG, "Inside getFriendList()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/freindlist_v");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// UTF-8 reader decoding, so friend names with accented letters reach the parser as
				// single chars.
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Renames a group by posting userId, the new name and groupId from the group params map; used
	 * by id 22.
	 */
	public Response updateGroupName2(String userId, HashMap map) {
		Log.d(TAG, "Inside updateGroupName()");
		Response response = new Response();

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
			Log.i(TAG, "userId" + userId);
			params.add(new BasicNameValuePair("name", (String) map.get("name")));
			Log.i(TAG, "name" + (String) map.get("name"));
			params.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.i(TAG, "groupId" + (String) map.get("groupId"));
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/groupNameUpdate");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 encoding matters for the free-text name: Café is sent as Caf%C3%A9.
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Fetches one page of the conversation between userId and frnduserid from chatMessage; page is
	 * passed as whatever string the map holds, with no range check here. Used by id 15.
	 */
	public Response getChatHistory2(HashMap map) {
		Log.d(TAG, "Inside getChatHistory()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.d(TAG, "frnduserid: " + (String) map.get("frnduserid"));
			nameValuePairs.add(new BasicNameValuePair("page", (String) map.get("page")));
			Log.d(TAG, "page: " + (String) map.get("page"));
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/chatMessage");
			Log.d(TAG, "httppost : " + httppost);
			// The ids and page are sent with the library's default form charset, unlike the UTF-8
			// used when sending messages.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				// Chat messages are decoded as UTF-8 text
				InputStream is = httpResponse.getEntity().getContent();
				// The reader stack decodes UTF-8 into chars; the BufferedReader lets the one-char
				// reads below come from its buffer instead of reaching the stream each time.
				InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				StringBuilder builder = new StringBuilder();

				int c;
				while ((c = reader.read()) != -1) {
					builder.append((char) c);
				}
				// The whole decoded history is logged before being stored as the message.
				Log.d(TAG, "Reading Server Response Content: UTF-8" + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts only the user id to logout and returns the reply for id 10 to parse; the body is read
	 * as raw bytes.
	 */
	public Response userLogout2(String userId) {
		Log.d(TAG, "Inside userLogout()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", userId));
			Log.d(TAG, "userId: " + userId);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/logout");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse htpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + htpResponse.getStatusLine().getStatusCode());
			switch (htpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream inputStream = htpResponse.getEntity().getContent();

				int ch;
				while ((ch = inputStream.read()) != -1) {
					builder.append((char) ch);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + htpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Sends a friend request from userId to frnduserid via addNewFriend. Id 4 parses the reply
	 * with parseInfoMessageResult.
	 */
	public Response addNewFriendRequest2(HashMap map) {
		Log.d(TAG, "Inside addNewFriendRequest()");
		Response response = new Response();

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.d(TAG, "frnduserid: " + (String) map.get("frnduserid"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/addNewFriend");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse htpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + htpResponse.getStatusLine().getStatusCode());
			switch (htpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// Raw byte reading of the reply, one char per byte.
				InputStream is = htpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + htpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Posts a single email field to forgotpassword with UTF-8 encoding. Id 23 stores the parsed
	 * result as the reset mail reply.
	 */
	public Response forgotPassword2(String email) {

		Log.d(TAG, "Inside forgotPassword()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email", email));
			Log.i(TAG, "Email: " + email);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/forgotpassword");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Answers a pending request: userId, frnduserid and approve_or_deny are copied from the map
	 * unchanged, so the caller supplies the exact value that is posted. Used by id 6.
	 */
	public Response respondToFriendRequest(HashMap map) {
		Log.d(TAG, "Inside responsesFriendRequest()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.d(TAG, "frnduserid: " + (String) map.get("frnduserid"));
			// No check or mapping is done on approve_or_deny; an absent key posts whatever the map
			// returns for it.
			nameValuePairs.add(new BasicNameValuePair("approve_or_deny", (String) map.get("approve_or_deny")));
			Log.d(TAG, "approve_or_deny: " + (String) map.get("approve_or_deny"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/responseOfFriendReqs");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Sends a one-to-one message with userId, frnduserid, msg and a caller-supplied timestamp
	 * string. Used by id 9, which stores the parsed reply in the shared send-message field.
	 */
	public Response sendMessage2(HashMap map) {
		Log.d(TAG, "Inside sendMessage()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("frnduserid", (String) map.get("frnduserid")));
			Log.d(TAG, "frnduserid: " + (String) map.get("frnduserid"));
			nameValuePairs.add(new BasicNameValuePair("msg", (String) map.get("msg")));
			Log.d(TAG, "msg: " + (String) map.get("msg"));

			// The timestamp is taken from the map as a string; no clock is read here, so the
			// caller decides its value and format.
			nameValuePairs.add(new BasicNameValuePair("timestamp", (String) map.get("timestamp")));
			Log.d(TAG, "timestamp: " + (String) map.get("timestamp"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/sendMessage");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 encoding keeps message text in any script intact in the form body; é in a
			// message goes out as %C3%A9.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				// The reply is read as raw bytes, one char per byte, before
				// parseSendMessageResponse sees it.
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Same four-field shape as sendMessage2 with groupId in place of frnduserid, posted to
	 * sendMessage_v. Used by id 18, which writes to the same reply field as id 9.
	 */
	public Response sendGroupMessage2(HashMap map) {
		Log.d(TAG, "Inside sendGroupMessage()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.d(TAG, "groupId: " + (String) map.get("groupId"));
			nameValuePairs.add(new BasicNameValuePair("msg", (String) map.get("msg")));
			Log.d(TAG, "msg: " + (String) map.get("msg"));
			nameValuePairs.add(new BasicNameValuePair("timestamp", (String) map.get("timestamp")));
			Log.d(TAG, "timestamp: " + (String) map.get("timestamp"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/sendMessage_v");
			Log.d(TAG, "httppost : " + httppost);
			// UTF-8 form encoding, as for one-to-one messages.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Fetches one page of group history for userId and groupId from chatMessage_v. Id 17 parses it
	 * with parseGroupChatHistoryResponse, which takes no user id.
	 */
	public Response getGroupChatHistory(HashMap map) {

		Log.d(TAG, "Inside getChatHistory()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.d(TAG, "groupId: " + (String) map.get("groupId"));
			nameValuePairs.add(new BasicNameValuePair("page", (String) map.get("page")));

			Log.d(TAG, "page: " + (String) map.get("page"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/chatMessage_v");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				// Chat messages are decoded as UTF-8 text
				InputStream is = httpResponse.getEntity().getContent();
				// UTF-8 decoding through a buffered reader, as in getChatHistory2.
				InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				StringBuilder builder = new StringBuilder();

				int c;
				while ((c = reader.read()) != -1) {
					builder.append((char) c);
				}
				Log.d(TAG, "Reading Server Response Content: UTF-8" + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Removes userId from groupId by posting both to LeftgroupUser. Id 21 takes the map from
	 * RequestConfig's removal params and stores the parsed result as the removal reply.
	 */
	public Response leaveGroup(HashMap map) {

		Log.d(TAG, "Inside exitHuddle()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));

			nameValuePairs.add(new BasicNameValuePair("groupId", (String) map.get("groupId")));
			Log.d(TAG, "groupId: " + (String) map.get("groupId"));

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("http://www.chatapi.example/chatholic/api.php/chatholic/LeftgroupUser");
			Log.d(TAG, "httppost : " + httppost);
			// Default-charset form encoding; both values are ids.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:

				StringBuilder builder = new StringBuilder();
				InputStream is = httpResponse.getEntity().getContent();

				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;

			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;

			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

	/**
	 * Sets a new password over https from four map values: userId (sent as userid), username,
	 * emailid and password. No old password is sent, which sets it apart from changePassword2.
	 * Used by id 24.
	 */
	public Response resetPassword(HashMap map) {
		Log.d(TAG, "Inside resetsPassword()");
		Response response = new Response();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("userid", (String) map.get("userId")));
			Log.d(TAG, "userId: " + (String) map.get("userId"));
			nameValuePairs.add(new BasicNameValuePair("username", (String) map.get("username")));
			Log.d(TAG, "username: " + (String) map.get("username"));
			nameValuePairs.add(new BasicNameValuePair("emailid", (String) map.get("emailid")));
			Log.d(TAG, "emailid: " + (String) map.get("emailid"));
			nameValuePairs.add(new BasicNameValuePair("password", (String) map.get("password")));
			// Only a placeholder is logged for the new password.
			Log.d(TAG, "password: [hidden]");

			HttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);

			HttpConnectionParams.setSoTimeout(httpParams, 25000);

			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost("https://www.chatapi.example/chatholic/api.php/chatholic/resetpassword");
			Log.d(TAG, "httppost : " + httppost);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			// The entity is attached before execute, and execute then blocks until the status line
			// arrives or a timeout throws into the catch.
			HttpResponse httpResponse = httpClient.execute(httppost);
			Log.d(TAG, "Response Code:" + httpResponse.getStatusLine().getStatusCode());
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				StringBuilder builder = new StringBuilder();
				// Raw byte reading, one char per byte, as in changePassword2, whose reply goes
				// through the same parsePasswordResult.
				InputStream is = httpResponse.getEntity().getContent();
				int i;
				while ((i = is.read()) != -1) {
					builder.append((char) i);
				}
				Log.d(TAG, "Reading Server Response Content: " + builder.toString());
				response.setMessage(builder.toString());
				response.setStatus(ResponseStatus.SUCCESS);
				break;

			case HttpStatus.SC_NOT_FOUND:
				Log.d(TAG, "Server Not Found Response!!");
				response.setStatus(ResponseStatus.FAILURE);
				break;
			case HttpStatus.SC_REQUEST_TIMEOUT:
				Log.d(TAG, "Server TimeOut Response!!");
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			default:
				Log.e(TAG, "Failed Server Response!!");
				Log.e(TAG, "Response Data: " + httpResponse.getStatusLine().getReasonPhrase());
				response.setStatus(ResponseStatus.HTTPFAILURE);
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Network Error In Uploading: " + e.toString());
			e.printStackTrace();
			response.setStatus(ResponseStatus.FAILURE);
		}
		return response;
	}

}
