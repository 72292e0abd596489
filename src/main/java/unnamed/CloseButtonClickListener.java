/*
 * Click handler that hides the view from Appnext.w, the same view the web view client hides when
 * it closes.
 */
package unnamed;

import android.view.View;

import com.appnext.appnextsdk.Appnext;

// #################### ON CLICK LISTENERS ######################
public class CloseButtonClickListener implements View.OnClickListener
{
	public CloseButtonClickListener(Appnext an)
	{
		appnext = an;
	}

	final Appnext appnext;
	
	public void onClick(View v)
	{
		Appnext.w(appnext).setVisibility(View.GONE);
	}
}
