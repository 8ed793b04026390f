/*
 * Stand-in for the ad service's callback interface, which is not rebuilt here.
 */
package lib.sdk.core;

public interface ServiceListener {

	void onLoaded();

	void onClosed();

	void onClicked();
}
