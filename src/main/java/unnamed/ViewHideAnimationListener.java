/*
 * Animation listener that starts the animation from Appnext.L on the view from Appnext.B when it
 * begins, then hides that view and calls Appnext.c with false when it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.appnext.appnextsdk.Appnext;

public class ViewHideAnimationListener implements Animation.AnimationListener
{
	public ViewHideAnimationListener(Appnext an)
	{
		appnext = an;
	}
	final Appnext appnext;
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		Appnext.B(appnext).setVisibility(View.GONE);
		
		Appnext.c(appnext, false);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		Appnext.B(appnext).startAnimation(Appnext.L(appnext));
	}

}
