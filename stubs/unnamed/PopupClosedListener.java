// Stand-in for the ad SDK's "popup closed" callback, which the unnamed ad glue names without
// import.
package unnamed;

public interface PopupClosedListener {

	void onPopupClosed();
}
