/*
 * Runs the parking game as a MIDlet. The constructor reads the App-ID, store and sound properties
 * and builds the splash, intro, menu and game screens. ScreenNo records which screen is current,
 * so startApp and startMainApp can return to it after a pause. startMainApp loads the localizer,
 * creates the rate-me commands and shows an info form through the ad controller, and it must run
 * before checkRateMe or commandAction, which use those fields. A launch counter kept in a record
 * store shows a rate-me alert when checkRateMe brings it to 2, and this class handles that alert's
 * commands.
 */
package carparking;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdController;
import unnamed.Localizer;

public class ApplicationMidlet extends MIDlet implements CommandListener
{
    private SplashScreen splashScreen;
    private ImageUtil introScreen;
    private MainMenuCanvas menuScreen;
    private GameCanvas gameScreen;
    
    public static String store;
    public static String App_ID = "";
    /**
     * Set to this in the constructor, so it is null until the midlet has been constructed.
     */
    public static ApplicationMidlet instance;
    /**
     * 0 before any screen is chosen, 1 for the menu and 2 for the game; the constructor and the
     * Start methods set it, and startApp and startMainApp read it.
     */
    public static int ScreenNo;
    public static boolean isSoundOn;
    private static String contentNo = "";
    private static String commentsUrl = "";
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    private Localizer localizer;
    private Form infoForm = null;
    /**
     * In-memory copy of the launch counter; saveRateCount stores only its low byte.
     */
    private int rateCount;
    private AdController adController = null;    
    public ApplicationMidlet(){
        
        App_ID=getAppProperty("App-ID");
        
        store=getAppProperty("store");
        
        this.ScreenNo = 0;
        // Sound is on only for the exact, case-sensitive property value "true"; any other value
        // turns it off.
        if (this.getAppProperty("sound").equals("true")) {
            isSoundOn = true;
        }
        else
        {
            isSoundOn = false;
        }
        
        instance=this;
        
        // Each screen is built once here and reused; later calls only change which one the display
        // shows.
        splashScreen=new SplashScreen(this);
        introScreen=new ImageUtil(this);
        menuScreen=new MainMenuCanvas(this);
        gameScreen=new GameCanvas(this);
        
    }
    
   
    
    protected void destroyApp(boolean unconditional){
        
    }
    
    public void StartMenuScreen(){
        this.ScreenNo =1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }
    public void StartGameScreen(){
        this.ScreenNo =2;
        // The game is reset before it is shown, so every call starts a new round, while
        // showGameScreen shows the game without a reset to resume the round in progress.
        gameScreen.reset();
        Display.getDisplay(this).setCurrent(gameScreen);
    }
    
    public void iOpenUrl(String URL){
        System.out.println("oepn URL"+URL);
        try {
            
            // A failure to hand the URL to the platform is caught and dropped, so the caller gets
            // no sign of it.
            platformRequest(URL);
            
        } catch(Exception ex){}
    }
    
    public void midpStop(){
        // destroyApp is empty, so this ends the midlet only through notifyDestroyed.
        destroyApp(true);
        notifyDestroyed();
        
    }
    
    protected void pauseApp(){}
    
    public void startMainApp(){
        contentNo = getAppProperty("contentNo");
        System.out.println("contentNo" + contentNo);
        commentsUrl = "http://store.ovi.mobi/content/" + contentNo + "/comments/add";
        // Every label and command text below comes from this localizer, and the RATEME commands
        // must exist before checkRateMe adds them to its alert.
        localizer = Localizer.load(null);
        RATEME_NOW = new Command(localizer.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(localizer.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(localizer.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);         
        adController = new AdController(this);
        infoForm = new Form(localizer.getString("Winter Parking 3D"));
        infoForm.setCommandListener(this);
        StringItem infoItem = new StringItem(localizer.getString("LABEL"), localizer.getString("CONTENT"));
        infoForm.append(infoItem);
        // The info form is handed to the ad controller rather than set on the display, and
        // commandAction later returns to infoForm after an error alert.
        adController.show(infoForm);
        
        // Shows the menu for ScreenNo 1 and resumes the game for 2; any other value, including 0
        // on a first run, shows the intro screen.
        if(this.ScreenNo==1){
            this.StartMenuScreen();
        }else if(ScreenNo==2){
            this.showGameScreen();
        }
        else{
        Display.getDisplay(this).setCurrent(introScreen);
        }
    }
    public void constructorMainApp(){}
    
    public void startApp(){
        // Only a first start with ScreenNo 0 shows the splash screen and starts its ads; a resume
        // goes straight back to the menu or the running game.
        if(this.ScreenNo==0){
            splashScreen.startAds(true);
            Display.getDisplay(this).setCurrent(splashScreen);
       }else if(this.ScreenNo==1){
            this.StartMenuScreen();
       }else if(this.ScreenNo==2){
            this.showGameScreen();
       }
    }

    private void showGameScreen() {
        Display.getDisplay(this).setCurrent(this.gameScreen);
    }

    public void commandAction(Command command, Displayable d) {
        // Only the three rate-me commands are handled; any other command does nothing.
        if(command==RATEME_NOW){
            adController.dismiss();
            try{
                boolean result = platformRequest(commentsUrl);
                // The counter is set to 3 once the rating page is requested, so the next
                // checkRateMe calls count on from 4 and skip the prompt.
                saveRateCount(3);
                // platformRequest returns true when the midlet must exit before the request can be
                // served, so in that case the midlet is destroyed; otherwise it is only paused.
                if (result == false) {
                    
                    notifyPaused();
                } else {
                     
                    notifyDestroyed();
                }
            } catch (Exception e) {
                // If the request throws, an error alert is shown for 3000 ms and the display then
                // goes back to the info form.
                Alert errorAlert = new Alert(localizer.getString("RATE_ERROR_TITLE"));
                errorAlert.setString(localizer.getString("RATE_ERROR_MESSAGE"));
                errorAlert.setType(AlertType.ERROR);
                errorAlert.setTimeout(3000);
                Display.getDisplay(this).setCurrent(errorAlert, infoForm);
            }
        } else if (command == RATEME_LATER || command == RATEME_CANCEL) {
            // Later or cancel stores 0, so the prompt returns on the second checkRateMe call after
            // this one: the first call saves 1, and the second saves 2 and shows the alert.
            rateCount = 0;
            saveRateCount(rateCount);
            adController.dismiss();
        }
        
    }
    /**
     * Reads the counter, adds one and saves it before testing, so only the call that makes it 2
     * prompts: a missing record gives 0, the first call saves 1 and the second shows the alert.
     */
    public void checkRateMe() {
        rateCount = 0;
        byte[] settings = OverlayPanel.readRecord("RameMyAppSuper");
        if (settings != null) {
            rateCount = settings[0];
        }
        rateCount++;        
        saveRateCount(rateCount);
        if (rateCount == 2) {
            Alert rateMainAlert = new Alert(localizer.getString("RATE_ME_TITLE"));
            rateMainAlert.setString(localizer.getString("RATE_ME_MESSAGE"));          
            rateMainAlert.setCommandListener(this);
            rateMainAlert.addCommand(RATEME_NOW);
            rateMainAlert.addCommand(RATEME_CANCEL);
            // Alert.FOREVER keeps the alert up until the user picks one of its two commands, which
            // commandAction then handles.
            rateMainAlert.setTimeout(Alert.FOREVER);
            adController.show(rateMainAlert);
        }
    }
    // Replaces the record store's content with a single record holding the counter.
    private static void saveRateCount(int i) {
        // Only one byte is stored, so just the low 8 bits of the count are kept and values above
        // 127 read back as negative.
        byte[] rec = new byte[1];
        rec[0] = (byte) i;
        String rmsName = "RameMyAppSuper";
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(rmsName, true);
            // A non-empty store is deleted and recreated instead of updated, because readRecord
            // returns the first record its enumeration yields and must find only this one.
            if (store.getNumRecords() != 0) {
                store.closeRecordStore();
                RecordStore.deleteRecordStore(rmsName);
                store = RecordStore.openRecordStore(rmsName, true);
            }
            store.addRecord(rec, 0, rec.length);
            store.closeRecordStore();
        } catch (RecordStoreException ex) {

            // On any store error the store is closed and dropped, so the next read returns null
            // and the counter starts again from 0.
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
                RecordStore.deleteRecordStore(rmsName);
            } catch (RecordStoreException ex1) {

            }

        }
    }
}
