package unnamed;

import com.appnext.appnextsdk.PopupActivity;

/**
 * On popup close, calls a() on PopupActivity.e() when that is non-null, then finishes the task's
 * activity.
 */
class PopupClosedHandler implements PopupClosedListener {
	
	final AppnextAdLoadTask parent;
	
	PopupClosedHandler(AppnextAdLoadTask parent){
		this.parent=parent;
	}
	
	@Override
	public void onPopupClosed(){
		if(PopupActivity.e()!=null){
			PopupActivity.e().a();
		}
		parent.activity.finish();
	}
}
