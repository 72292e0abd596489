/*
 * Click handler that asks its Toolbar to collapse the expanded action view.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarNavClickListener implements View.OnClickListener
{
	public ToolbarNavClickListener(Toolbar tb)
	{
		toolbar = tb;
	}
	
	final Toolbar toolbar;

	@Override
	public void onClick(View v)
	{
		toolbar.collapseActionView();
	}
}
