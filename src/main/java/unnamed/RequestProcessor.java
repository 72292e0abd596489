package unnamed;

import android.util.Log;

/**
 * RequestProcessor is the Singleton Class provides
 * a single global point for all the legitimate
 * request to the network stack for the API response
 *  
 */
public class RequestProcessor {
	
	// Class LogTag
	public static final String logTag = RequestProcessor.class.getSimpleName();
		
	// RequestProcessor Single Instance.
	private static final RequestProcessor instance = new RequestProcessor();
	// RequestQueue.
	private ChatApiClient requestQueue;
	
	// Constructor 
	private RequestProcessor() {		
		// Initialize Request Queue
		requestQueue = new ChatApiClient();
	}
	
	/*
	 * Single Instance Getter method.
	 */
	public static RequestProcessor getInstance() {
		// Created once when the class loads, so every caller shares the one ChatApiClient built in
		// the constructor.
		return instance;
	}

	/*
	 * A method to process the legitimate request for the API response.
	 * 
	 * Returns a NOCONNECTION response when the network is not available.
	 */
	
	public Response processNetworkRequest(int action) {

		Log.i(logTag, "Inside processNetworkRequest");
		Response response = null;
        
        // Checking for Internet connection
        if (AppUtils.isConnectingToInternet2(AppContextHolder.getInstance().getContext())) {
        	    // Performing Request
        		response = this.requestQueue.performAction(action);
    			
        		// Every status is returned unchanged; only a status other than the four listed
        		// reaches the exit log line.
        		switch(response.getStatus()) {
    			case SUCCESS:
    				if (response != null) {
    					response.getMessage();
    				}
    				break;
    			case FAILURE:
    			    break;
    			case HTTPFAILURE:
    				break;
    			case NOCONNECTION:
    				break;
    			default:
    				Log.i(logTag, "Exitting processNetworkRequest");
    				break;
    			}
        } else {
        	// A Critical Error Detected. Log the Error and return a NOCONNECTION response.
        	String errorMsg = "Network Not Available!!";
			Log.e(logTag, errorMsg);
        	
			// Built locally without calling the client, so no request is attempted while offline.
			response = new Response();			
       	    response.setStatus(ResponseStatus.NOCONNECTION);
		}
        
        return response;
	}
}
