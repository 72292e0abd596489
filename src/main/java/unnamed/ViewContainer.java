/*
 * Contract for supplying a View by index and reporting readiness.
 */
package unnamed;

import android.view.View;

public interface ViewContainer{
	
	public abstract View getView(int index);
	public abstract boolean isReady();

}
