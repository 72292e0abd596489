/*
 * Animation listener that hides the view from Appnext.B when its animation starts; when it ends,
 * it runs a chain of static Appnext calls and starts the same animation on three views.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.appnext.appnextsdk.Appnext;

//#################### ANIMATION ######################
public class AdSwitchAnimationListener implements Animation.AnimationListener
{
	final Appnext appnext;
	
	public AdSwitchAnimationListener(Appnext an)
	{
		appnext = an;
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		try
		{
			Appnext.a(appnext, Appnext.D(appnext) -1);
			
			Appnext.a(appnext, Appnext.E(appnext).get(Appnext.D(appnext)));
			
			Appnext.F(appnext);
			Appnext.G(appnext).startAnimation(Appnext.M(appnext));
			Appnext.I(appnext).startAnimation(Appnext.M(appnext));
			Appnext.J(appnext).startAnimation(Appnext.M(appnext));
		}
		catch (Exception ex)
		{
			// Any exception from that chain is caught and routed to c() on the instance, so it
			// never escapes the animation callback.
			appnext.c();
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{
		
	}

	@Override
	public void onAnimationStart(Animation arg0)
	{
		Appnext.B(appnext).setVisibility(View.GONE);
		
		Appnext.c(appnext, true);
	}
	
}
