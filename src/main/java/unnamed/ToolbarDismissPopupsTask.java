package unnamed;

import android.support.v7.widget.Toolbar;

public class ToolbarDismissPopupsTask implements Runnable
{
    public ToolbarDismissPopupsTask(Toolbar tb)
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
