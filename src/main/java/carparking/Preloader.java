package carparking;

import javax.microedition.lcdui.Image;

/**
 * Loads the pictures the screens share before they are built: the corner back icon.
 */
public final class Preloader {

    public Preloader() {
        try {
            ImageUtil.backIcon = Image.createImage("/res/back.png");
        } catch (Exception e) {
            System.out.println("Back Icon Load Error " + e);
        }
    }
}
