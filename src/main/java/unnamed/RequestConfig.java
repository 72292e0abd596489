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
     * Collections are held as raw types, so neither key nor element types are checked here;
     * readers must cast what they take out.
     */
    private HashMap params;
    private String groupReply;
    private List conversations;
    private String label;
    private String resetMailReply;
    private String tempLoginFlag;
	private UserProfile primary;
	private UserProfile secondary;
	private String token;
	private HashMap cache = null;
	/**
	 * loginReply and registrationReply start non-null, so their getters return a non-null value
	 * until a setter stores null; every other field reads as null until its setter runs.
	 */
	private String loginReply = "";
	private String registrationReply = "";
	private String key = null;
	private List items = null;
	private List entries = null;
	private List children = null;
	private String fallback = null;
	private String friendRequestReply = null;
	private HashMap headers = null;
	private List queue = null;
	private List filters = null;
	private String friendResponseReply = null;
	private String lastError = null;
	private HashMap extras = null;
	private HashMap counters = null;
	private String sendMessageReply = null;
	private String deviceId = null;
	private String registrationId = null;
	private String logoutReply = null;
	private UserProfile target = null;
	private String body = null;
	private String tag = null;
	private List searchResults = null;
	private HashMap settings = null;
	private String passwordReply = null;
	private HashMap defaults = null;
	private String removalReply = null;
	private HashMap overrides = null;
	private List chatHistory = null;
	private ChatGroup editedGroup = null;
	private List groupChatHistory = null;
	
    // Constructor
	private RequestConfig() { }
    // Default Instance-Variable Getter.
    public static RequestConfig getInstance() {
        // The instance is created on the first call and the same object is returned afterwards, so
        // values set through it are shared by all later callers in the process.
        if (instance == null) {
            instance = new RequestConfig();
        }
        return instance;
    }

	/**
	 * Setters keep the passed reference rather than a copy, so later changes the caller makes to a
	 * map or list show through every getter on this instance.
	 */
	public void setParams(HashMap value) {
		this.params = value;
	}

	public void setGroupReply(String value) {
		this.groupReply = value;
	}

	public void setConversations(List value) {
		this.conversations = value;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setResetMailReply(String value) {
		this.resetMailReply = value;
	}

	public void setTempLoginFlag(String value) {
		this.tempLoginFlag = value;
	}

	/**
	 * No setter checks its argument; passing null clears the stored value.
	 */
	public void setPrimary(UserProfile value) {
		this.primary = value;
	}

	public void setSecondary(UserProfile value) {
		this.secondary = value;
	}

	public void setToken(String value) {
		this.token = value;
	}

	public void setCache(HashMap value) {
		this.cache = value;
	}

	public void setLoginReply(String value) {
		this.loginReply = value;
	}

	public void setRegistrationReply(String value) {
		this.registrationReply = value;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public void setItems(List value) {
		this.items = value;
	}

	public void setEntries(List value) {
		this.entries = value;
	}

	public void setChildren(List value) {
		this.children = value;
	}

	public void setFriendRequestReply(String value) {
		this.friendRequestReply = value;
	}

	public void setHeaders(HashMap value) {
		this.headers = value;
	}

	public void setQueue(List value) {
		this.queue = value;
	}

	public void setFilters(List value) {
		this.filters = value;
	}

	public void setFriendResponseReply(String value) {
		this.friendResponseReply = value;
	}

	public void setExtras(HashMap value) {
		this.extras = value;
	}

	public void setCounters(HashMap value) {
		this.counters = value;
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

	public void setTarget(UserProfile value) {
		this.target = value;
	}

	public void setBody(String value) {
		this.body = value;
	}

	public void setSearchResults(List value) {
		this.searchResults = value;
	}

	public void setSettings(HashMap value) {
		this.settings = value;
	}

	public void setPasswordReply(String value) {
		this.passwordReply = value;
	}

	public void setDefaults(HashMap value) {
		this.defaults = value;
	}

	public void setRemovalReply(String value) {
		this.removalReply = value;
	}

	public void setOverrides(HashMap value) {
		this.overrides = value;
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
	 * Getters hand back the stored reference; modifying the returned map or list changes the
	 * shared state seen by every other caller.
	 */
	public HashMap getParams() {
		return params;
	}

	public String getGroupReply() {
		return groupReply;
	}

	public List getConversations() {
		return conversations;
	}

	public String getLabel() {
		return label;
	}

	public String getResetMailReply() {
		return resetMailReply;
	}

	public String getTempLoginFlag() {
		return tempLoginFlag;
	}

	public UserProfile getPrimary() {
		return primary;
	}

	public UserProfile getSecondary() {
		return secondary;
	}

	public String getToken() {
		return token;
	}

	public HashMap getCache() {
		return cache;
	}

	public String getLoginReply() {
		return loginReply;
	}

	public String getRegistrationReply() {
		return registrationReply;
	}

	public String getKey() {
		return key;
	}

	public List getItems() {
		return items;
	}

	public List getEntries() {
		return entries;
	}

	public List getChildren() {
		return children;
	}

	public String getFriendRequestReply() {
		return friendRequestReply;
	}

	public HashMap getHeaders() {
		return headers;
	}

	public List getQueue() {
		return queue;
	}

	public List getFilters() {
		return filters;
	}

	public String getFriendResponseReply() {
		return friendResponseReply;
	}

	public HashMap getExtras() {
		return extras;
	}

	public HashMap getCounters() {
		return counters;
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

	public UserProfile getTarget() {
		return target;
	}

	public String getBody() {
		return body;
	}

	public String getTag() {
		return tag;
	}

	public HashMap getSettings() {
		return settings;
	}

	public String getPasswordReply() {
		return passwordReply;
	}

	public HashMap getDefaults() {
		return defaults;
	}

	public String getRemovalReply() {
		return removalReply;
	}

	public HashMap getOverrides() {
		return overrides;
	}

	public List getChatHistory() {
		return chatHistory;
	}

	public ChatGroup getEditedGroup() {
		return editedGroup;
	}

	public List getGroupChatHistory() {
		return groupChatHistory;
	}
}
