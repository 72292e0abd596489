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
    private String endpoint;
    private List pending;
    private String label;
    private String host;
    private String path;
	private UserProfile primary;
	private UserProfile secondary;
	private String token;
	private HashMap cache = null;
	/**
	 * name and prefix start non-null, so their getters return a non-null value until a setter
	 * stores null; every other field reads as null until its setter runs.
	 */
	private String name = "";
	private String prefix = "";
	private String key = null;
	private List items = null;
	private List entries = null;
	private List children = null;
	private String fallback = null;
	private String region = null;
	private HashMap headers = null;
	private List queue = null;
	private List filters = null;
	private String session = null;
	private String lastError = null;
	private HashMap extras = null;
	private HashMap counters = null;
	private String callbackName = null;
	private String sourceUrl = null;
	private String mimeType = null;
	private String charset = null;
	private UserProfile target = null;
	private String body = null;
	private String tag = null;
	private List history = null;
	private HashMap settings = null;
	private String version = null;
	private HashMap defaults = null;
	private String encoding = null;
	private HashMap overrides = null;
	private List events = null;
	private ChatGroup listener = null;
	private List alerts = null;
	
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

	public void setEndpoint(String value) {
		this.endpoint = value;
	}

	public void setPending(List value) {
		this.pending = value;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setHost(String value) {
		this.host = value;
	}

	public void setPath(String value) {
		this.path = value;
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

	public void setName(String value) {
		this.name = value;
	}

	public void setPrefix(String value) {
		this.prefix = value;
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

	public void setRegion(String value) {
		this.region = value;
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

	public void setSession(String value) {
		this.session = value;
	}

	public void setExtras(HashMap value) {
		this.extras = value;
	}

	public void setCounters(HashMap value) {
		this.counters = value;
	}

	public void setCallbackName(String value) {
		this.callbackName = value;
	}

	public void setSourceUrl(String value) {
		this.sourceUrl = value;
	}

	public void setMimeType(String value) {
		this.mimeType = value;
	}

	public void setCharset(String value) {
		this.charset = value;
	}

	public void setTarget(UserProfile value) {
		this.target = value;
	}

	public void setBody(String value) {
		this.body = value;
	}

	public void setHistory(List value) {
		this.history = value;
	}

	public void setSettings(HashMap value) {
		this.settings = value;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public void setDefaults(HashMap value) {
		this.defaults = value;
	}

	public void setEncoding(String value) {
		this.encoding = value;
	}

	public void setOverrides(HashMap value) {
		this.overrides = value;
	}

	public void setEvents(List value) {
		this.events = value;
	}

	public void setListener(ChatGroup value) {
		this.listener = value;
	}

	public void setAlerts(List value) {
		this.alerts = value;
	}

	/**
	 * Getters hand back the stored reference; modifying the returned map or list changes the
	 * shared state seen by every other caller.
	 */
	public HashMap getParams() {
		return params;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public List getPending() {
		return pending;
	}

	public String getLabel() {
		return label;
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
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

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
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

	public String getRegion() {
		return region;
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

	public String getSession() {
		return session;
	}

	public HashMap getExtras() {
		return extras;
	}

	public HashMap getCounters() {
		return counters;
	}

	public String getCallbackName() {
		return callbackName;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getCharset() {
		return charset;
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

	public String getVersion() {
		return version;
	}

	public HashMap getDefaults() {
		return defaults;
	}

	public String getEncoding() {
		return encoding;
	}

	public HashMap getOverrides() {
		return overrides;
	}

	public List getEvents() {
		return events;
	}

	public ChatGroup getListener() {
		return listener;
	}

	public List getAlerts() {
		return alerts;
	}
}
