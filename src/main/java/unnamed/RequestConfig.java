/*
 * Holds one process-wide object whose fields carry request inputs (parameter maps, profiles, ids)
 * and server replies (reply strings, lists) between parts of the app. Callers reach it through
 * getInstance, which creates the object on the first call and returns that same object afterward,
 * so every caller reads and writes the same fields. Each setter stores the given reference as is
 * and each getter returns it as is. No field is checked, merged or cleared by this class, so a
 * value stays until the next call to its setter replaces it.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * RequestConfig is the Singleton Class.
 * It provides a single global point of access to
 * the shared request values.
 * 
 */
public class RequestConfig {

    // RequestConfig single instance.
    private static RequestConfig instance = null;
    
    /**
     * The HashMap and List fields use raw types, so their keys, values and elements are untyped
     * here; a reader must cast them to whatever type the writer stored.
     */
    private HashMap groupParams;
    private String groupReply;
    private List conversations;
    private String resetEmail;
    private String resetMailReply;
    private String tempLoginFlag;
	/**
	 * signUpProfile, loggedInUser and updatedProfile are three separate UserProfile references;
	 * setting one leaves the other two unchanged.
	 */
	private UserProfile signUpProfile;
	private UserProfile loggedInUser;
	private String sentMessageId;
	/**
	 * The explicit null initializers from here down give the same value Java would assign by
	 * default, so reading any of these fields before its setter runs returns null.
	 */
	private HashMap loginParams = null;
	/**
	 * loginReply and registrationReply start non-null, so their getters return a non-null value
	 * until a setter stores null; every other field reads as null until its setter runs.
	 */
	private String loginReply = "";
	private String registrationReply = "";
	/**
	 * userId is kept apart from loggedInUser; setting one does not update the other, so a caller
	 * that needs both in step must set each.
	 */
	private String userId = null;
	private List registeredUsers = null;
	private List friendList = null;
	private List memberCandidates = null;
	private String fallback = null;
	private String friendRequestReply = null;
	private HashMap friendRequestParams = null;
	private List pendingRequests = null;
	private List sentRequests = null;
	private String friendResponseReply = null;
	private String lastError = null;
	private HashMap friendResponseParams = null;
	private HashMap messageParams = null;
	private String sendMessageReply = null;
	private String deviceId = null;
	private String registrationId = null;
	private String logoutReply = null;
	private UserProfile updatedProfile = null;
	private String profileUpdateReply = null;
	private String searchText = null;
	private List searchResults = null;
	private HashMap passwordParams = null;
	private String passwordReply = null;
	private HashMap removalParams = null;
	private String removalReply = null;
	private HashMap historyParams = null;
	private List chatHistory = null;
	private ChatGroup editedGroup = null;
	private List groupChatHistory = null;
	
    // Constructor
	private RequestConfig() { }
    // Default Instance-Variable Getter.
    public static RequestConfig getInstance() {
        // The constructor is private, so this null check is the only place an instance is ever
        // created, and it runs only while no instance exists yet.
        if (instance == null) {
            instance = new RequestConfig();
        }
        // Later calls return the object made by the first call, so a value set through one caller
        // is the value every other caller reads.
        return instance;
    }

	public void setGroupParams(HashMap value) {
		// Only the map reference is stored, not a copy, so changes the caller makes to the map
		// after this call show through getGroupParams.
		this.groupParams = value;
	}

	public void setGroupReply(String value) {
		this.groupReply = value;
	}

	public void setConversations(List value) {
		// Lists are stored by reference as well; a caller that keeps the list and adds to it
		// afterward changes what getConversations returns.
		this.conversations = value;
	}

	public void setResetEmail(String value) {
		this.resetEmail = value;
	}

	public void setResetMailReply(String value) {
		this.resetMailReply = value;
	}

	public void setTempLoginFlag(String value) {
		this.tempLoginFlag = value;
	}

	public void setSignUpProfile(UserProfile value) {
		this.signUpProfile = value;
	}

	public void setLoggedInUser(UserProfile value) {
		this.loggedInUser = value;
	}

	public void setSentMessageId(String value) {
		this.sentMessageId = value;
	}

	public void setLoginParams(HashMap value) {
		this.loginParams = value;
	}

	public void setLoginReply(String value) {
		this.loginReply = value;
	}

	public void setRegistrationReply(String value) {
		this.registrationReply = value;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public void setRegisteredUsers(List value) {
		this.registeredUsers = value;
	}

	public void setFriendList(List value) {
		this.friendList = value;
	}

	public void setMemberCandidates(List value) {
		this.memberCandidates = value;
	}

	public void setFriendRequestReply(String value) {
		this.friendRequestReply = value;
	}

	public void setFriendRequestParams(HashMap value) {
		this.friendRequestParams = value;
	}

	public void setPendingRequests(List value) {
		this.pendingRequests = value;
	}

	public void setSentRequests(List value) {
		this.sentRequests = value;
	}

	public void setFriendResponseReply(String value) {
		this.friendResponseReply = value;
	}

	public void setFriendResponseParams(HashMap value) {
		this.friendResponseParams = value;
	}

	public void setMessageParams(HashMap value) {
		this.messageParams = value;
	}

	public void setSendMessageReply(String value) {
		this.sendMessageReply = value;
	}

	public void setDeviceId(String value) {
		this.deviceId = value;
	}

	public void setRegistrationId(String value) {
		this.registrationId = value;
	}

	public void setLogoutReply(String value) {
		this.logoutReply = value;
	}

	public void setUpdatedProfile(UserProfile value) {
		this.updatedProfile = value;
	}

	public void setProfileUpdateReply(String value) {
		this.profileUpdateReply = value;
	}

	public void setSearchResults(List value) {
		this.searchResults = value;
	}

	public void setPasswordParams(HashMap value) {
		this.passwordParams = value;
	}

	public void setPasswordReply(String value) {
		this.passwordReply = value;
	}

	public void setRemovalParams(HashMap value) {
		this.removalParams = value;
	}

	public void setRemovalReply(String value) {
		this.removalReply = value;
	}

	public void setHistoryParams(HashMap value) {
		this.historyParams = value;
	}

	public void setChatHistory(List value) {
		this.chatHistory = value;
	}

	public void setEditedGroup(ChatGroup value) {
		this.editedGroup = value;
	}

	public void setGroupChatHistory(List value) {
		this.groupChatHistory = value;
	}

	/**
	 * Returns the stored reference itself, so a caller that modifies the returned map changes what
	 * every other caller of this getter sees.
	 */
	public HashMap getGroupParams() {
		return groupParams;
	}

	public String getGroupReply() {
		return groupReply;
	}

	public List getConversations() {
		return conversations;
	}

	public String getResetEmail() {
		return resetEmail;
	}

	public String getResetMailReply() {
		return resetMailReply;
	}

	public String getTempLoginFlag() {
		return tempLoginFlag;
	}

	public UserProfile getSignUpProfile() {
		return signUpProfile;
	}

	public UserProfile getLoggedInUser() {
		return loggedInUser;
	}

	public String getSentMessageId() {
		return sentMessageId;
	}

	public HashMap getLoginParams() {
		return loginParams;
	}

	public String getLoginReply() {
		return loginReply;
	}

	public String getRegistrationReply() {
		return registrationReply;
	}

	public String getUserId() {
		return userId;
	}

	public List getRegisteredUsers() {
		return registeredUsers;
	}

	public List getFriendList() {
		return friendList;
	}

	public List getMemberCandidates() {
		return memberCandidates;
	}

	public String getFriendRequestReply() {
		return friendRequestReply;
	}

	public HashMap getFriendRequestParams() {
		return friendRequestParams;
	}

	public List getPendingRequests() {
		return pendingRequests;
	}

	public List getSentRequests() {
		return sentRequests;
	}

	public String getFriendResponseReply() {
		return friendResponseReply;
	}

	public HashMap getFriendResponseParams() {
		return friendResponseParams;
	}

	public HashMap getMessageParams() {
		return messageParams;
	}

	public String getSendMessageReply() {
		return sendMessageReply;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public String getLogoutReply() {
		return logoutReply;
	}

	public UserProfile getUpdatedProfile() {
		return updatedProfile;
	}

	public String getProfileUpdateReply() {
		return profileUpdateReply;
	}

	public String getSearchText() {
		return searchText;
	}

	public HashMap getPasswordParams() {
		return passwordParams;
	}

	public String getPasswordReply() {
		return passwordReply;
	}

	public HashMap getRemovalParams() {
		return removalParams;
	}

	public String getRemovalReply() {
		return removalReply;
	}

	public HashMap getHistoryParams() {
		return historyParams;
	}

	public List getChatHistory() {
		return chatHistory;
	}

	public ChatGroup getEditedGroup() {
		return editedGroup;
	}

	/**
	 * Returns null until setGroupChatHistory has been called, since the field starts as null and
	 * nothing else in this class assigns it.
	 */
	public List getGroupChatHistory() {
		return groupChatHistory;
	}
}
