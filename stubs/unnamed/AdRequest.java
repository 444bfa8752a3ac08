/*
 * Stand-in for the ad service's SDK, which cannot be had: not the real service.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * A request for a full-screen ad of the size asked, whatever its last argument says.
 */
public final class AdRequest extends AdManager {

	public AdRequest(final MIDlet midlet, final String appId, final int width,
			final int height, final AdListener listener, final String store,
			final String mode) {
		super(midlet, appId, width, height, listener, store, "true");
	}

	public void start() {
		requestAds();
	}
}
