/*
 * Shows a full-screen ad with a close icon and keeps one more ad buffered behind it. The
 * constructor starts an AdLoader thread. adsReceived fills the buffer and moves the buffered ad
 * into place when no ad is showing. A tap either closes the ad or opens its URL and swaps in the
 * buffered ad. adImage is static and GameHud reads it to decide whether to enter the ad state
 * after a level. loadCloseIcons must run before paint or handlePointer, since it sets the screen
 * size and loads the icons they use.
 */
package carparking;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.Board;

public final class FullScreenAd implements AdListener {

    private AdRequest adRequest;
    public static Image adImage = null;
    private static Image pendingAdImage=null;
    private static Image closeIcon;
    private static Image closeIconPressed;
    private String pendingAdUrl="";
    private String adUrl="";
    private ApplicationMidlet midlet;
    
    /**
     * 1 draws the pressed close icon; any other value draws the plain one.
     */
    private int closeIconState = 1;
    
    private int screenWidth;
    private int screenHeight;
    private static int centerAnchor	= (Graphics.VCENTER	| Graphics.HCENTER);
	/** Creates a new instance of FullScreenAd */
    public FullScreenAd(ApplicationMidlet midlet) {
        this.midlet=midlet;
        new Thread(new AdLoader(this)).start();
    }

    public final void requestAd() {
        // A request is made while either slot is empty, and adsReceived fills only empty slots, so
        // one ad is shown and one is buffered at most.
        if (adImage == null || pendingAdImage==null) {
             // The sizes passed here are 0 if loadCloseIcons has not run yet.
             adRequest = new AdRequest(midlet, Config.appId, screenWidth, screenHeight, this,Config.storeName,"false");
            adRequest.start();
        }
    }

    public final void loadCloseIcons(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        try {

            // Both icons are scaled to 25 by 25; a load failure is only logged and leaves the
            // icons null, and paint's catch absorbs that.
            closeIcon = ImageUtil.resizeImage(Image.createImage("/res/FullAdIcon/close.png"),25,25);
            closeIconPressed = ImageUtil.resizeImage(Image.createImage("/res/FullAdIcon/close1.png"),25,25);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error " + e);
        }
    }

    /** it will be called in the paint method of the midlet's canvas. */
    public final void paint(Graphics g) {
        try {
            g.drawImage(adImage, screenWidth / 2, screenHeight / 2, centerAnchor);

            if (closeIconState == 1) {
                // The icon's bottom edge sits one icon height below the ad's top edge, so the icon
                // covers the ad's top-left corner. Example: a 200 px ad on a 320 px screen starts
                // at y 60, so a 25 px icon spans 60 to 85.
                g.drawImage(closeIconPressed, 0, (screenHeight - adImage.getHeight()) /2 +closeIcon.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
            } else {
                g.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight()) /2 +closeIcon.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
            }
        } catch (Exception e) {
            System.out.println("Exception in drawing full screen ads  - -  " + e);
        }

    }

    /**
     * A tap on the close icon only leaves the ad; a tap anywhere else also opens the ad URL and
     * puts the buffered ad, if any, in its place.
     */
    public final void handlePointer(int x,int y) {

        // With a 320 px screen, a 200 px ad and a 25 px icon, a close tap needs y between 47 and
        // 85 and x between 0 and the icon's width.
        if (x < closeIconPressed.getWidth() && x>0 &&y >(screenHeight - adImage.getHeight() - closeIcon.getHeight()) /2 && y < (screenHeight - adImage.getHeight()) /2 +closeIcon.getHeight()) {
            // While a level is still running, the next-level screen is cleared; after a finished
            // level, the results are shown instead, since GameHud waits for this before drawing
            // them.
            if(!GameHud.levelFinished)
            {
                Board.showNextLevel = false;
            }
            else{ System.out.println("incancelad..................");
                GameHud.showResults=true;
            }
            GameCanvas.currentState = GameCanvas.statePlay;
        } else {
            try{
            if(!GameHud.levelFinished)
            {
                GameCanvas.paused=true;
                Board.showNextLevel = false;
            }
            else{
                GameHud.showResults=true;
            }
            GameCanvas.currentState = GameCanvas.statePlay;
            // If opening the URL throws, the swap below is skipped and the same ad stays in place.
            midlet.platformRequest(adUrl);
             adImage=pendingAdImage;
             adUrl=pendingAdUrl;
             pendingAdImage=null;
             pendingAdUrl="";
            }  catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
        }
    }

    public final void adsReceived(Vector adInfo) {
       
        // A new ad fills only an empty buffer; element 0 is the image and element 1 its URL. If no
        // ad is showing, it moves straight into place and the buffer is empty again for the next
        // request.
        if(pendingAdImage==null) {
            pendingAdImage = (Image) adInfo.elementAt(0);
            pendingAdUrl=(String)adInfo.elementAt(1);
        }
        
        if(pendingAdImage!=null&&adImage==null) {
            adImage=pendingAdImage;
            adUrl=pendingAdUrl;
            pendingAdImage=null;
            pendingAdUrl="";
        }

    }

    /**
     * Errors are ignored, so whatever ad is showing or buffered stays as it was.
     */
    public final void adsReceivedError(int errorno) {
    }
}
