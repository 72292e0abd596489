package unnamed;

/**
 * Process-wide static slots; both stay null until set and are never cleared here.
 */
public class InstanceHolder {
	private static ChatListItem primary = null;
	private static ChatListItem secondary= null;
	
	public static ChatListItem getPrimary() {
		return primary;
	}
	public static void setPrimary(ChatListItem primary) {
		InstanceHolder.primary = primary;
	}
	public static ChatListItem getSecondary() {
		return secondary;
	}
	public static void setSecondary(ChatListItem secondary) {
		InstanceHolder.secondary = secondary;
	}
	
}
