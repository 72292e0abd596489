/*
 * One entry in the conversation list, wrapping either a friend or a group. isGroup tells which
 * reference applies, and MessageDispatcher calls getGroup() only after isGroup() returns true.
 */
package unnamed;

public class Conversation {

	private ChatListItem friend;

	private ChatGroup group;

	private boolean isGroup;

	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Conversation() {
		super();
	}

	public void setFriend(ChatListItem friend) {
		this.friend = friend;

	}

	public void setGroup(ChatGroup group) {
		this.group = group;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;

	}

	public ChatListItem getFriend() {
		return friend;
	}

	public ChatGroup getGroup() {
		return group;
	}

	public boolean isGroup() {
		return isGroup;
	}

}
