/*
 * Animation listener that calls the static Appnext.c with false on its instance once its animation
 * ends; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.appnext.appnextsdk.Appnext;

//#################### ANIMATION ######################
public class AnimationResetListener implements Animation.AnimationListener
{
	final Appnext appnext;
	
	public AnimationResetListener(Appnext an)
	{
		appnext = an;
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		Appnext.c(appnext, false);
	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{
		
	}

	@Override
	public void onAnimationStart(Animation arg0)
	{
		
	}
	
}
