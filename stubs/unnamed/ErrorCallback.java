// Stand-in for the ad SDK's "no ad" callback, which the unnamed ad glue names without import.
package unnamed;

public interface ErrorCallback {

	void onError();
}
