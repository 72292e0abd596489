/*
 * Static holders for two ChatListItem references, the friend currently shown and one queued to
 * open; both start null, and each setter overwrites the value for the whole process.
 */
package unnamed;

public class InstanceHolder {
	private static ChatListItem currentFriend = null;
	private static ChatListItem friendToOpen= null;
	
	public static ChatListItem getCurrentFriend() {
		return currentFriend;
	}
	public static void setCurrentFriend(ChatListItem currentFriend) {
		InstanceHolder.currentFriend = currentFriend;
	}
	public static ChatListItem getFriendToOpen() {
		return friendToOpen;
	}
	public static void setFriendToOpen(ChatListItem friendToOpen) {
		InstanceHolder.friendToOpen = friendToOpen;
	}
	
}
