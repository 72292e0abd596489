/*
 * On an ad error, it calls a() on PopupActivity.a() when that is non-null, then finishes the load
 * task's activity.
 */
package unnamed;

import com.appnext.appnextsdk.PopupActivity;

class NoAdsHandler implements ErrorCallback {
	
	final AppnextAdLoadTask parent;
	
	NoAdsHandler(AppnextAdLoadTask parent){
		this.parent=parent;
	}
	
	@Override
	public void onError(){
		if(PopupActivity.a()!=null){
			PopupActivity.a().a();
		}
		parent.activity.finish();
	}
}
