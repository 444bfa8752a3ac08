/*
 * Loads bg.png scaled to the whole screen when an Overlay is built, and the static paint draws it
 * centred. The image is a static field, so the constructor must have run once before paint is
 * called.
 */
package unnamed;

import carparking.Config;
import carparking.GameCanvas;
import carparking.ImageUtil;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Overlay {

	private static Image backgroundImage;

	private static int screenWidth = Config.screenWidth;

	private static int screenHeight = Config.screenHeight;

	public Overlay(final GameCanvas gameCanvas) {
		try {
			backgroundImage = ImageUtil.resizeImage(Image
					.createImage("/res/item/background/bg.png"), screenWidth,
					screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void paint(final Graphics g) {
		g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
	}
}
