/*
 * Mutable holder grouping a list's data, extras, items and two ChatMessage2 entries.
 */
package unnamed;

import java.util.ArrayList;

public final class ListState{
	public Object data;
	public Object extra;
	public ArrayList items;
	public ChatMessage2 primaryItem;
	public ChatMessage2 secondaryItem;
}
