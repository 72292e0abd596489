/*
 * Ends an AdLoader retry window by clearing its retry handler.
 */
package unnamed;

class AdLoaderResetTask implements Runnable
{
	AdLoaderResetTask(AdLoader adLoader)
	{
		owner = adLoader;
	}
	
	final AdLoader owner;
	
	public void run()
	{
		owner.retryHandler = null;
	}

}
