/*
 * Stand-in for the ad service's SDK, which cannot be had: not the real service. It serves an ad
 * made from the request: a blank image (a banner is full width and 50 pixels high, a full-screen
 * ad the size asked) and a link naming the request.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdManager extends BackgroundTask {

	/** How long an answer takes, as over a network: it never comes before requestAds returns. */
	private static final long LATENCY = 250;

	private final String appId;

	private final int width;

	private final int height;

	private final AdListener listener;

	private final String store;

	private final String fullScreen;

	public AdManager(final MIDlet midlet, final String appId, final int width,
			final int height, final AdListener listener, final String store,
			final String fullScreen) {
		this.appId = appId;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.store = store;
		this.fullScreen = fullScreen;
	}

	/** The answer reaches the listener from a WorkerThread, as a network answer would. */
	public void requestAds() {
		new WorkerThread(this).start();
	}

	final void perform() throws InterruptedException {
		Thread.sleep(LATENCY);
		if (width <= 0 || height <= 0) {
			listener.adsReceivedError(0);
			return;
		}
		final int adHeight = "true".equals(fullScreen) ? height : 50;
		final Vector result = new Vector();
		result.addElement(Image.createImage(width, adHeight));
		result.addElement("http://ads.example/click?app=" + appId + "&store="
				+ store + "&size=" + width + "x" + adHeight);
		listener.adsReceived(result);
	}
}
