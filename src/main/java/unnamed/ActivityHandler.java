/*
 * Routes messages to the wrapped FragmentActivity by their what code and hands any other code to
 * the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler extends Handler {
	final FragmentActivity activity;
    public ActivityHandler(FragmentActivity activity)
    {
    	this.activity=activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
      case 1:
    	  // Code 1 does something only while mStopped is still set; once that flag has been
    	  // cleared the message is ignored.
    	  if(activity.mStopped) {
              activity.doReallyStop(false);
          }
    	  break;
      case 2:
    	  
    	  activity.onResumeFragments();
    	  // Queued fragment actions run after onResumeFragments, so any it queued are executed in
    	  // the same message.
    	  activity.mFragments.execPendingActions();
    	  break;
      default:
        super.handleMessage(message);
        break;
      }
    }
	
}
