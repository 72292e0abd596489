/*
 * Static process-wide state for group chat screens: an int index starting at 0 and two ChatGroup
 * references, the current group and one to open, both null until set.
 */
package unnamed;

public class StateHolder {
	
	private static int index;
	private static ChatGroup currentGroup = null;
	private static ChatGroup groupToOpen= null;
	
	public static int getIndex() {
		return index;
	}
	public static void setIndex(int index) {
		StateHolder.index = index;
	}
	public static void setCurrentGroup(ChatGroup currentGroup) {
		StateHolder.currentGroup = currentGroup;
	}
	public static ChatGroup getCurrentGroup() {
		return currentGroup;
	}
	public static void setGroupToOpen(ChatGroup groupToOpen) {
		StateHolder.groupToOpen = groupToOpen;
	}

	public static ChatGroup getGroupToOpen() {
		return groupToOpen;
	}
	
	
	
	
	
}
