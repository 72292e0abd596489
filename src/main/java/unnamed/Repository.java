/*
 * Abstract contract for Contact storage: lookup by key, latest result, range bounds, emptiness and
 * full listing.
 */
package unnamed;

import java.util.List;

public abstract class Repository{
	
	public abstract Contact findByKey(String key);
	public abstract LoadResult getLatest();
	public abstract void setRange(int leftBound, int rightBound);
	public abstract boolean isEmpty();
	public abstract List getAll();
	
}
