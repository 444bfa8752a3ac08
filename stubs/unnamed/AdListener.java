/*
 * Stand-in for the ad service's SDK, which cannot be had: not the real service.
 */
package unnamed;

import java.util.Vector;

/**
 * Hears the answer to an ad request.
 */
public interface AdListener {

	/** Element 0 is the ad's Image, element 1 its link. */
	void adsReceived(Vector result);

	void adsReceivedError(int reason);
}
