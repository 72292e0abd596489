/*
 * Plain holder for one one-to-one chat message, with every value kept as a string.
 * MessageDispatcher fills in the sender, the logged-in user, the content, type, id and timestamp,
 * then passes it to MessageStore.sendActionQuery.
 */
package unnamed;

public class ChatMessage {

	/**
	 * Id of the account on this device; userId holds the other party, the sender of an incoming
	 * message.
	 */
	private String loggedUserId;
	private String userId;
	private String message;
	private String timestamp;
	private String messageId;
	/**
	 * In MessageDispatcher, "0" marks a text message and any other value is treated as media.
	 */
	private String messageType;
	private String mediaPath;
	private String fullName;

	public String getLoggedUserId() {
		return loggedUserId;
	}

	public void setLoggedUserId(String loggedUserId) {
		this.loggedUserId = loggedUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
