/*
 * Stand-in for the ad service's SDK, which cannot be had: not the real service. It shows a screen
 * with no ad around it.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AdController {

	private final Display display;

	private Displayable previous;

	public AdController(final MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	public void show(final Displayable screen) {
		previous = display.getCurrent();
		display.setCurrent(screen);
	}

	/** Brings back the screen that was showing before show. */
	public void dismiss() {
		display.setCurrent(previous);
	}
}
