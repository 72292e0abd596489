/*
 * Turns reply strings from a chat server into display text, message lists or friend and group
 * entries. Every method first treats the literal text "error" as a failed request, then parses the
 * text as a JSON object and branches on its "success" value of "1" or "0". No exception leaves a
 * method: a failure yields "", an empty list, null, or a partly built list, depending on the
 * method. The object from RequestConfig.getInstance() is the only shared state, written by the
 * login, friend-list and send-message parsers.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponseParser {

	/**
	 * Log tag for every call in this class, set once to the class's simple name.
	 */
	public static final String TAG;
	
	static {
		TAG = ServerResponseParser.class.getSimpleName();
	}
	
	/**
	 * The class has no instance fields, so every instance parses the same way; anything kept for
	 * later goes to RequestConfig.
	 */
	public ServerResponseParser() {
		
	}
	
	
	/**
	 * Returns one of two fixed sentences instead of the server's own text. It returns "" for
	 * "error", for a "success" other than 1 or 0, or when parsing fails.
	 */
	public String parseEmailResetResult(String result){
		String resultStr = "";
		try {
			// The check is case-insensitive, so "ERROR" also matches. It runs before the JSON
			// parse because that marker is not a JSON object.
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error Registration Received: " + result);
			} else {
				Log.d(TAG,"Authentication Registration Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				// org.json's getString converts non-string values, so {"success":1} matches "1" as
				// well. A missing "success" key throws JSONException.
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = "Email send Successfully";
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = "Email does not Exist \n Please enter valid email";
				}
			}
		} catch (JSONException e) {
			// Malformed JSON and missing keys both land here, and resultStr keeps its value from
			// before the throw.
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			// A null result fails at equalsIgnoreCase with a NullPointerException and is handled
			// here, logging "Data: null".
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}
	
	/**
	 * Both branches return the server's "message" text, so the string alone does not tell
	 * acceptance from refusal. "" means no usable reply arrived.
	 */
	public String parseRegistrationResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error Registration Received: " + result);
			} else {
				Log.d(TAG,"Authentication Registration Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}
	
	/**
	 * Gives three kinds of result: the filled list when "success" is "1", null when it is "0", and
	 * an empty list for "error" or another value. If element three of five lacks "timestamp", the
	 * exception stops the loop and the first two messages are returned.
	 */
	public List parseChatHistoryResponse(String result, String loggedUserId){
		Log.d(TAG, "inside parseChatHistiryResponse()");
		List messageList = new ArrayList();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"FriendList Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					Log.d(TAG, "Result Success " + jsonObject.getString("success"));
					userArray = jsonObject.getJSONArray("message_info");
					for(int i = 0; i < userArray.length(); i++){
						JSONObject messageInfo = (JSONObject)userArray.get(i);
						
						ChatMessage chatMessage = new ChatMessage();
						
						chatMessage.setMessageId(messageInfo.getString("id"));
						Log.d(TAG,"Message Id : " + messageInfo.getString("id"));
						
						chatMessage.setUserId(messageInfo.getString("fromuid"));
						Log.d(TAG,"From U Id : " + messageInfo.getString("fromuid"));
						
						chatMessage.setLoggedUserId(messageInfo.getString("touid"));
						Log.d(TAG,"To U Id : " + messageInfo.getString("touid"));
						
						// Setters get the values of other keys: "sentdt" goes to setFullName,
						// "readdt" to setMediaPath and "img" to setMessageType. Code reading
						// ChatMessage must use the matching getters.
						chatMessage.setFullName(messageInfo.getString("sentdt"));
						Log.d(TAG,"Send Date Time: " + messageInfo.getString("sentdt"));
						
						chatMessage.setMediaPath(messageInfo.getString("readdt"));
						Log.d(TAG,"Read Date Time: " + messageInfo.getString("readdt"));
						
						chatMessage.setMessageType(messageInfo.getString("img"));
						Log.d(TAG,"Message Type: " + messageInfo.getString("img"));
						
						// The sender id is compared case-insensitively. With loggedUserId "42" and
						// "fromuid" "42", the "orgmessagetext" value is shown; any other sender
						// gets "messagetext".
						if(messageInfo.getString("fromuid").equalsIgnoreCase(loggedUserId))
							chatMessage.setMessage(messageInfo.getString("orgmessagetext"));
						else
							chatMessage.setMessage(messageInfo.getString("messagetext"));
						
						// This log reads both text keys, so each element needs both. A missing one
						// throws and ends the loop, even though only one value is kept.
						Log.d(TAG,"Message Text: " + messageInfo.getString("orgmessagetext") + " : " + messageInfo.getString("messagetext"));
						
						chatMessage.setTimestamp(messageInfo.getString("timestamp"));
						Log.d(TAG,"Time Stamp: " + messageInfo.getString("timestamp"));
						
						messageList.add(chatMessage);
					}
					// Returning here skips the shared return, so the success path never reaches
					// the null assignment below.
					return messageList;
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					// Null marks a refusal by the server, unlike the empty list left by the
					// "error" reply.
					messageList = null;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return messageList;
	}
	
	/**
	 * Parses the same way as parseRegistrationResult: the "message" text for either result,
	 * otherwise "".
	 */
	public String parseProfileUpdateResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/**
	 * Parses the same way as parseRegistrationResult; only the log text differs.
	 */
	public String parsePasswordResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/**
	 * Parses the same way as parseRegistrationResult; it serves any reply that is read only for
	 * its "message".
	 */
	public String parseSimpleResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/*
	 * Stores the returned user profile and the "istemp" flag in the session.
	 */
	public String parseLoginResponse(String result){
		// Set only after the profile is stored, so "" means the session profile was not replaced.
		String resultStr = "";
		// Temp-login flag to store, "0" unless the reply gives an "istemp" value.
		String defaultPath = "0";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				// Unlike the other methods, neither this log nor the generic catch prints the
				// reply body; the reply carries a "password" value.
				Log.d(TAG,"Authentication Result Str received");
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					// The profile is stored in the session before "message" is read. If "message"
					// is missing, the new profile stays but the temp-login flag is not updated.
					JSONObject userInfo = new JSONObject();
					UserProfile profile = new UserProfile();
					// The "user" object must hold all ten keys read below. A missing one throws
					// before setLoggedInUser, leaving the stored profile and flag unchanged and
					// returning "".
					userInfo = jsonObject.getJSONObject("user");
					profile.setUserId(userInfo.getString("id"));
					profile.setUsername(userInfo.getString("username"));
					profile.setFullName(userInfo.getString("fullname"));
					profile.setPassword(userInfo.getString("password"));
					profile.setMobile(userInfo.getString("mobile"));
					profile.setEmail(userInfo.getString("emailid"));
					profile.setLanguage(userInfo.getString("language"));
					profile.setLanguageKey(userInfo.getString("language_key"));
					profile.setRegistrationId(userInfo.getString("gcm_reg_id"));
					profile.setStatus(userInfo.getString("status"));
					RequestConfig.getInstance().setLoggedInUser(profile);
					resultStr = jsonObject.getString("message");
					
					// defaultPath stays "0" when the reply text has no "istemp", so a successful
					// login always writes the flag. A failure result also writes "0".
					if(result.contains("istemp")) {
						// The contains test scans the raw text, so "istemp" inside any value also
						// leads here. If the key itself is absent, getString throws after
						// resultStr is set: the message is returned and the flag is not written.
						defaultPath = jsonObject.getString("istemp");
					}
					RequestConfig.getInstance().setTempLoginFlag(defaultPath);
				}
				else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					resultStr = jsonObject.getString("message");
					// A refusal resets only the flag; any profile stored by an earlier login stays
					// in RequestConfig.
					RequestConfig.getInstance().setTempLoginFlag("0");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: <login response>");
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		// Prints to standard output on every path, including "" on failure.
		System.out.println(resultStr+"");
		return resultStr;
		
	}

	/**
	 * Returns the "message" text for either result; it is logged at info level on success and at
	 * error level on refusal.
	 */
	public String parseInfoMessageResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					Log.i(TAG, jsonObject.getString("message"));
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}
	
	/**
	 * Returns text only when "success" is "1" and the message matches one of two phrases, ignoring
	 * case. {"success":"1","message":"Already approved"} gives "", and there is no branch for "0".
	 */
	public String parseApprovalResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					Log.i(TAG, jsonObject.getString("message"));
					if(jsonObject.getString("message").equalsIgnoreCase("Approval Successfully"))
						resultStr = jsonObject.getString("message");
					
					// This is a separate if, not an else-if; the two phrases differ, so at most
					// one test matches.
					if(jsonObject.getString("message").equalsIgnoreCase("Deny Successfully"))
						resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}
	
	/**
	 * Returns friends ordered by full name instead of server order, with null on refusal. Items
	 * reach the list only after the whole array is read, so an exception inside the loop returns
	 * an empty list, not a partial one.
	 */
	public List parseAddFriendUserList2(String result){
		Log.d(TAG, "inside parseAddFriendUserList()");
		List<ChatListItem> sessions = new ArrayList<ChatListItem>();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"No Friend User List Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					userArray = jsonObject.getJSONArray("friend");
					
					// sorted by upper-cased full name
					Map<String, ChatListItem> map = new TreeMap<String, ChatListItem>();
					for(int i = 0; i < userArray.length(); i++){
						JSONObject userInfo = (JSONObject)userArray.get(i);
						String displayName = userInfo.getString("fullname");
						ChatListItem session = new ChatListItem();
						session.setUserId(userInfo.getString("id"));
						session.setSubtitle(displayName);
						session.setTitle(userInfo.getString("username"));
						// The id keeps users who share a name apart. toUpperCase uses the default
						// locale.
						map.put(displayName.toUpperCase() + " " + session.getUserId(), session);
					}
					
					// TreeMap iterates keys in ascending string order. Friends "bob" (id 7) and
					// "Alice" (id 12) give keys "BOB 7" and "ALICE 12", so Alice comes first. Ids
					// compare as text, so "ANN 10" sorts before "ANN 9". A repeated name and id
					// pair replaces the earlier entry.
					for (Object key : map.keySet()) {
						sessions.add(map.get(key));
					}
					return sessions;
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					sessions = null;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return sessions;
	}

	/**
	 * Keeps the server's order. It returns null on refusal and, when a later element fails, the
	 * entries read before it.
	 */
	public List parseFriendUserList(String result){
		Log.d(TAG, "inside parseAddFriendUserList()");
		List<ChatListItem> sessions = new ArrayList<ChatListItem>();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"No Friend User List Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					userArray = jsonObject.getJSONArray("friend");
					for(int i = 0; i < userArray.length(); i++){
						JSONObject userInfo = (JSONObject)userArray.get(i);
						ChatListItem session = new ChatListItem();
						session.setUserId(userInfo.getString("id"));
						session.setSubtitle(userInfo.getString("fullname"));
						session.setTitle(userInfo.getString("username"));
						sessions.add(session);
					}
					return sessions;
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					sessions = null;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return sessions;
	}
	
	/**
	 * Reads the same "friend" array and fields as parseFriendUserList, with the same null and
	 * partial-list results.
	 */
	public List parseSentFriendRequestList(String result){
		Log.d(TAG, "inside parseAllSentFriendRequestList()");
		List<ChatListItem> sessions = new ArrayList<ChatListItem>();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"No Friend User List Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					userArray = jsonObject.getJSONArray("friend");
					for(int i = 0; i < userArray.length(); i++){
						JSONObject userInfo = (JSONObject)userArray.get(i);
						ChatListItem session = new ChatListItem();
						session.setUserId(userInfo.getString("id"));
						session.setSubtitle(userInfo.getString("fullname"));
						session.setTitle(userInfo.getString("username"));
						sessions.add(session);
					}
					return sessions;
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					sessions = null;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return sessions;
	}
	
	/**
	 * Builds two lists. The returned one holds a Conversation for each friend, then one for each
	 * group. The other holds only the friends whose "version" is above 6 and is stored through
	 * RequestConfig.setFriendList.
	 */
	public List parseFriendListResponse2(String result){

		Log.d(TAG, "inside parseFriendListResponse()");
		List<ChatListItem> sessions = new ArrayList<ChatListItem>();
		List<Conversation> chatEntries = new ArrayList<Conversation>();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"FriendList Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					JSONArray groupArray = new JSONArray();
					Log.d(TAG, "Result Success " + jsonObject.getString("success"));
					userArray = jsonObject.getJSONArray("friend");
					for(int i = 0; i < userArray.length(); i++){
						JSONObject userInfo = (JSONObject)userArray.get(i);
						Conversation chatListItem = new Conversation();
						ChatListItem session = new ChatListItem();
						session.setUserId(userInfo.getString("id"));
						Log.d(TAG,"Friend User Id : " + userInfo.getString("id"));
						
						session.setSubtitle(userInfo.getString("fullname"));
						Log.d(TAG,"Friend Full Name: " + userInfo.getString("fullname"));
						
						session.setTitle(userInfo.getString("username"));
						Log.d(TAG,"Friend User Name: " + userInfo.getString("username"));
						
						session.setName(userInfo.getString("email"));
						Log.d(TAG,"Friend Email: " + userInfo.getString("email"));
						
						// Friend fields go to setters named for other things: "mobile" to
						// setPhoto, "language" to setTime, "version" to setStatus and "email" to
						// setName.
						session.setPhoto(userInfo.getString("mobile"));
						Log.d(TAG,"Friend Mobile: " + userInfo.getString("mobile"));
						
						session.setTime(userInfo.getString("language"));
						Log.d(TAG,"Friend Language: " + userInfo.getString("language"));
						
						session.setStatus(userInfo.getString("version"));
						Log.d(TAG,"Friend Version: " + userInfo.getString("version"));
						
						session.setUnread(false);
						Log.d(TAG,"Friend Status [ online / offline ] " + userInfo.getString("status"));
						
						// Any status other than "online", ignoring case, counts as OFFLINE,
						// including an empty string.
						if(userInfo.getString("status").equalsIgnoreCase("online")){
							session.setGroup(UserStatus.ONLINE);
						}else{
							session.setGroup(UserStatus.OFFLINE);
						}
						// "version", kept through setStatus, must parse as an int: "7" is kept,
						// "6" is dropped. Text such as "1.2" or " 7" throws NumberFormatException;
						// the generic catch then skips setFriendList and returns the entries built
						// so far.
						if(Integer.valueOf(session.getStatus()) > 6 ) {
							sessions.add(session);
						}
						
						// Every friend becomes a conversation entry, whatever its version; only
						// the stored list is filtered.
						chatListItem.setFriend(session);
						chatListItem.setIsGroup(false);
						chatListItem.setDisplayName(session.getTitle());
						chatEntries.add(chatListItem);
					}
					
			// A success reply must contain "isgroup". If it is missing, the JSONException comes
			// after all friends were added, so only friend entries are returned and the stored
			// friend list is not updated.
			if(jsonObject.getString("isgroup").equalsIgnoreCase("1")){
				groupArray = jsonObject.getJSONArray("grouplist");
				Log.d(TAG,"Group List: " + groupArray);
				for(int i = 0; i < groupArray.length(); i++){
					JSONObject groupListInfo = groupArray.getJSONObject(i);
					JSONArray groupMemberArray = groupListInfo.getJSONArray("groupMember");
					List<ChatListItem> memberSessions = new ArrayList<ChatListItem>();
					ChatGroup group = new ChatGroup();
					Conversation chatListItem = new Conversation();
					// Every group read here is marked archived.
					group.setArchived(true);
					group.setCreatedBy(groupListInfo.getString("admin_id"));
					group.setGroupIcon(groupListInfo.getString("group_icon"));
					group.setGroupId(groupListInfo.getString("group_id"));
					group.setGroupName(groupListInfo.getString("group_name"));
					
					for(int j = 0; j < groupMemberArray.length(); j++){
						JSONObject groupMemberListInfo = groupMemberArray.getJSONObject(j);
						ChatListItem session = new ChatListItem();
						
						session.setUserId(groupMemberListInfo.getString("id"));
						
						session.setSubtitle(groupMemberListInfo.getString("fullname"));
						
						session.setName(groupMemberListInfo.getString("emailid"));
						
						// Group members use other keys than friends: "emailid" goes to setName,
						// "user_image" to setStatus and "mobile" to setPhoto.
						session.setStatus(groupMemberListInfo.getString("user_image"));
						
						session.setTitle(groupMemberListInfo.getString("username"));
						
						session.setPhoto(groupMemberListInfo.getString("mobile"));
						
						memberSessions.add(session);
					}
					group.setMembers(memberSessions);
					chatListItem.setIsGroup(true);
					// getGroupName returns the "group_name" value stored above, so the entry is
					// labeled with the group's name.
					chatListItem.setDisplayName((group.getGroupName()));
					chatListItem.setGroup(group);
					chatEntries.add(chatListItem);

				}
			}
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					// Both lists become null, so the setFriendList call below also stores null.
					sessions = null;
					chatEntries = null;
				}
			}
			// the session keeps only friends whose version is above 6
			RequestConfig.getInstance().setFriendList(sessions);
			return chatEntries;
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		// Reached only after an exception.
		return chatEntries;
	}

	/**
	 * Returns the "message" text for either result and, on success, stores the new message id in
	 * RequestConfig.
	 */
	public String parseSendMessageResponse(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"SendMessage Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");
					// resultStr is set first, so a success reply without "msgid" still returns its
					// message, while the stored message id keeps its old value.
					String messageId = jsonObject.getString("msgid");
					RequestConfig.getInstance().setSentMessageId(messageId);
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/**
	 * Parses the same way as parseRegistrationResult: the "message" text for either result,
	 * otherwise "".
	 */
	public String parseLogoutResult(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"SendMessage Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					resultStr = jsonObject.getString("message");

				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/**
	 * Only a success reply gives text; a refusal returns "", the same as "error".
	 * parseAuthenticationMessage below returns the message in both cases.
	 */
	public String parseAuthenticationInfo(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					Log.i(TAG, jsonObject.getString("message"));
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}
	
	/**
	 * Returns the "message" text for either result, logging it only on success.
	 */
	public String parseAuthenticationMessage(String result){
		String resultStr = "";
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"Authentication Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					Log.i(TAG, jsonObject.getString("message"));
					resultStr = jsonObject.getString("message");
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					resultStr = jsonObject.getString("message");
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return resultStr;
	}

	/**
	 * Parses group history like parseChatHistoryResponse, with null on refusal and a partial list
	 * when an element fails. Every message uses "messagetext", with no check against the logged-in
	 * user.
	 */
	public List parseGroupChatHistoryResponse(String result){
		Log.d(TAG, "inside parseGroupChatHistiryResponse()");
		List messageList = new ArrayList();
		try {
			if (result.equalsIgnoreCase("error")) {
				Log.e(TAG, "Error String Received: " + result);
			} else {
				Log.d(TAG,"FriendList Result Str: " + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equalsIgnoreCase("1")) {
					JSONArray userArray = new JSONArray();
					Log.d(TAG, "Result Success " + jsonObject.getString("success"));
					userArray = jsonObject.getJSONArray("message_info");
					for(int i = 0; i < userArray.length(); i++){
						JSONObject messageInfo = (JSONObject)userArray.get(i);

						GroupMessage chatMessage = new GroupMessage();

						chatMessage.setId(messageInfo.getString("id"));
						Log.d(TAG,"Message Id : " + messageInfo.getString("id"));

						chatMessage.setUserId(messageInfo.getString("fromuid"));
						Log.d(TAG,"From U Id : " + messageInfo.getString("fromuid"));

						chatMessage.setUserName(messageInfo.getString("name"));
						Log.d(TAG,"User Name : " + messageInfo.getString("name"));

						chatMessage.setGroupId(messageInfo.getString("groupId"));
						Log.d(TAG,"Group Id : " + messageInfo.getString("groupId"));

						// "sentdt" goes to setExtra, "img" to setMediaType and "timestamp" to
						// setSenderDateTime.
						chatMessage.setExtra(messageInfo.getString("sentdt"));
						Log.d(TAG,"Send Date Time: " + messageInfo.getString("sentdt"));

						chatMessage.setMediaType(messageInfo.getString("img"));
						Log.d(TAG,"Message Type: " + messageInfo.getString("img"));

						chatMessage.setText(messageInfo.getString("messagetext"));
						Log.d(TAG,"Message Text: " + messageInfo.getString("messagetext"));

						chatMessage.setSenderDateTime(messageInfo.getString("timestamp"));
						Log.d(TAG,"Time Stamp: " + messageInfo.getString("timestamp"));

						messageList.add(chatMessage);
					}
					return messageList;
				} else if (jsonObject.getString("success").equalsIgnoreCase("0")) {
					Log.e(TAG, jsonObject.getString("message"));
					messageList = null;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "MSG: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Data: " + result);
			Log.e(TAG, "Error Parsing Data: " + e.toString());
		}
		return messageList;
	}
}
