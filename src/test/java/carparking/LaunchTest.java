/*
 * Checks the start of the app: the splash and its ad, the intro, the main menu, and leaving
 * through Exit. test1 walks through these from splash to menu. test2 reuses that splash to show
 * that an ad error, an empty ad or a timeout each still lead to the menu, and test3 exits from the
 * menu.
 */
package carparking;

import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static carparking.Phone.*;
import static org.junit.Assert.*;

/** Jobs 1, 2 and 7: the splash and its ad, the intro, the menu, and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {

    /**
     * Kept so that test2 can still call this splash's ad callbacks after it has left the display.
     */
    static SplashScreen splash;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        // The Option command appears only once the ad is showing.
        await("the splash ad", () -> current() instanceof SplashScreen && hasCommand("Option"));
        splash = (SplashScreen) current();
    }

    @Test
    public void test1SplashAdThenIntroThenMenu() throws Exception {
        assertNotNull(command(splash, "Click"));
        splash.commandAction(command(splash, "Click"), splash);
        await("the ad's link", () -> messages.toString().contains("http://ads.example/click?app=winterparking3d&store=nokia"));

        // Option takes away Click and offers Skip, which leads to the intro.
        splash.commandAction(command(splash, "Option"), splash);
        assertNull(command(splash, "Click"));
        splash.commandAction(command(splash, "Skip"), splash);
        await("the intro", () -> current() instanceof ImageUtil);
        assertEquals(0x0f193c, pixel(current(), 120, 160));

        ((ImageUtil) current()).pointerPressed(120, 160);
        await("the menu", () -> current() instanceof MainMenuCanvas);
        assertEquals(1, ApplicationMidlet.ScreenNo);
    }

    @Test
    public void test2SplashGoesOnWithoutAnAd() throws Exception {
        show(new Form("elsewhere"));
        // A form is shown first, so that going to the menu shows up as a change of screen.
        splash.adsReceivedError(0);
        await("the menu after an ad error", () -> current() instanceof MainMenuCanvas);

        show(new Form("elsewhere"));
        // The ad answer holds a null image and an empty link.
        Vector<Object> noImage = new Vector<Object>();
        noImage.addElement(null);
        noImage.addElement("");
        splash.adsReceived(noImage);
        await("the menu after an empty ad", () -> current() instanceof MainMenuCanvas);

        show(new Form("elsewhere"));
        SplashScreen unanswered = new SplashScreen(midlet);
        SplashTimerTask timer = new SplashTimerTask(unanswered);
        // Twenty-nine ticks leave the form showing, and the thirtieth moves on to the menu.
        for (int tick = 1; tick < 30; tick++) {
            timer.run();
        }
        assertTrue(current() instanceof Form);
        timer.run();
        await("the menu after 30 ticks", () -> current() instanceof MainMenuCanvas);
    }

    @Test
    public void test3ExitShowsTheSplashAdThenEnds() throws Exception {
        MainMenuCanvas menu = (MainMenuCanvas) current();
        menu.pointerPressed(120, 200);
        await("the exit splash", () -> current() instanceof SplashScreen && hasCommand("Option"));
        SplashScreen exit = (SplashScreen) current();
        exit.commandAction(command(exit, "Option"), exit);
        // On the exit splash, Option offers Exit and no Skip.
        assertNull(command(exit, "Skip"));
        exit.commandAction(command(exit, "Exit"), exit);
        // The app has ended once the emulator no longer holds this MIDlet as the current one.
        await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
