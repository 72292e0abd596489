/*
 * Opens the given toolbar's overflow menu each time it is run, for example when posted to a view
 * or handler.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

public class ToolbarShowOverflowRunnable implements Runnable
{
    public ToolbarShowOverflowRunnable(Toolbar tb)
    {
        toolbar = tb;
    }
    
    final Toolbar toolbar;
    
	@Override
	public void run()
	{
        toolbar.showOverflowMenu();
		
	}
}
