/*
 * Process-wide singleton holding one Context and an enabled flag; the Context is null until
 * setContext is called, and each setter overwrites the value every caller sees.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {
		
		private Context context;
		public boolean enabled = true;
		
		private static final AppContextHolder instance = new AppContextHolder();

		private AppContextHolder(){
			
		}
		
		public final static AppContextHolder getInstance(){
				return instance;
		}
		public void setContext(Context context){
				this.context = context;
		}
		
		public void setEnabled(boolean state){
				this.enabled = state;
		}

		public Context getContext(){
				return this.context;
		}
		
			
}
