// Stand-in for the ad SDK's "ad loaded" callback, which the unnamed ad glue names without import.
package unnamed;

public interface SuccessCallback {

	void onSuccess();
}
