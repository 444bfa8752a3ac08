/*
 * Shows the help image centred, with the back icon and the ad bar lines, and handles keys and taps
 * the same way as the disclaimer screen. It also provides readRecord, a static helper that returns
 * the first record of a named record store, which ApplicationMidlet uses to load its rate-me
 * counter. paint reads the owner canvas size on every call, while the pointer test uses the top
 * bar image's height as the depth of both bars.
 */
package carparking;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class OverlayPanel {
    /**
     * This constructor leaves owner null, so paint needs the other constructor; readRecord needs
     * neither.
     */
    public OverlayPanel() {
    }
    int screenHeight;
    private int screenWidth;
    private MainMenuCanvas owner;


    public OverlayPanel(MainMenuCanvas owner) {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.owner = owner;
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        
    }

    final void paint(Graphics g) {
        // The size is read again on each paint, so handlePointer uses the size from the last frame
        // drawn.
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        g.setColor(255, 255, 255);
        g.drawImage(MainMenuCanvas.helpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(ImageUtil.backIcon, screenWidth - ImageUtil.backIcon.getWidth(), screenHeight - ImageUtil.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        try {
            // The bar lines are drawn only when the bar images are loaded; adOffset moves both
            // lines toward the screen edges.
            if (MainMenuCanvas.topAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MainMenuCanvas.adOffset, screenWidth, 2);
            }
            if (MainMenuCanvas.bottomAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + MainMenuCanvas.adOffset, screenWidth, 2);
            }
        } catch (Exception e) {
        }
    }
    protected final void handleKey(int keyCode) {


        // -5 opens MainMenuCanvas.topAdLink through the platform, -7 returns to the menu, and the
        // other listed codes do nothing; a failed request only prints a line.
        switch (keyCode) {
            case -5:
                try {
                    owner.midlet.platformRequest(MainMenuCanvas.topAdLink);
                } catch (Exception e) {
                    System.out.println("Add");

                }
                break;


            case -7:
                MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
                break;
            case -6:

                break;
            case -2:
            case -1:
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // Two rectangles cover the bottom strip without the corner icon area, so a tap there falls
        // to the back branch below; topAdImage must not be null here.
        if ((x > 0 && x < screenWidth && y > screenHeight - MainMenuCanvas.topAdImage.getHeight() && y < screenHeight - ImageUtil.backIcon.getHeight())
                || (x > 0 && x < screenWidth - ImageUtil.backIcon.getWidth() && y > screenHeight - MainMenuCanvas.topAdImage.getHeight() && y < screenHeight)) {
            handleKey(-5);
        } else if (x > 0 && x < screenWidth && y > 0 && y < MainMenuCanvas.topAdImage.getHeight()) {
            handleKey(-5);
        } else if (x > screenWidth - ImageUtil.backIcon.getWidth() && y > screenHeight - ImageUtil.backIcon.getHeight()) {

            MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
        }

    }

    /**
     * Opens the store named by key, creating it if it is missing, and returns the first record the
     * enumeration yields. It returns null when the store is empty or a store error occurs. Because
     * create is true, reading an unknown key leaves an empty store behind. The store is closed in
     * the finally block whenever it was opened.
     */
    public static byte[] readRecord(String key) {
        byte[] data = null;

        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                RecordEnumeration e = store.enumerateRecords(null, null,
                        false);
                try {
                    if (e.hasNextElement()) {
                        data = e.nextRecord();
                    }
                } finally {
                    // The enumeration is destroyed even if reading the record throws, before the
                    // store itself is closed.
                    e.destroy();
                }
            }
        } catch (RecordStoreException ignore) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException ignore) {
                }
            }
        }

        return data;
    }
}
