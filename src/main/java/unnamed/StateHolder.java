package unnamed;

/**
 * Process-wide static state; index starts at 0 and both groups stay null until set.
 */
public class StateHolder {
	
	private static int index;
	private static ChatGroup primary = null;
	private static ChatGroup secondary= null;
	
	public static int getIndex() {
		return index;
	}
	public static void setIndex(int index) {
		StateHolder.index = index;
	}
	public static void setPrimary(ChatGroup primary) {
		StateHolder.primary = primary;
	}
	public static ChatGroup getPrimary() {
		return primary;
	}
	public static void setSecondary(ChatGroup secondary) {
		StateHolder.secondary = secondary;
	}

	public static ChatGroup getSecondary() {
		return secondary;
	}
	
	
	
	
	
}
