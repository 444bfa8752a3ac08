package carparking;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The intro screen, shown after the splash: the intro picture until a key or a tap opens the main
 * menu. It also holds the image scaling every screen uses and the corner back icon.
 */
public final class ImageUtil extends Canvas {

    /** The corner icon that returns to the main menu; Preloader loads it. */
    public static Image backIcon;
    private ApplicationMidlet midlet;
    private Image introImage;

    public ImageUtil(ApplicationMidlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        try {
            introImage = resizeImage(Image.createImage("/res/intro.png"), Config.screenWidth, Config.screenHeight);
        } catch (Exception e) {
            System.out.println("Intro Image Load Error " + e);
        }
    }

    protected final void paint(Graphics g) {
        g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected final void keyPressed(int keyCode) {
        midlet.StartMenuScreen();
    }

    protected final void pointerPressed(int x, int y) {
        midlet.StartMenuScreen();
    }

    /**
     * Scales source to exactly width x height by nearest neighbour, keeping its transparency.
     */
    public static Image resizeImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
