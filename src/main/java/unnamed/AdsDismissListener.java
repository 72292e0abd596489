package unnamed;

import com.appnext.appnextsdk.PopupActivity;

class AdsDismissListener implements ErrorCallback {
	
	final AppnextAdLoadTask parent;
	
	AdsDismissListener(AppnextAdLoadTask parent){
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
