package carparking;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import static org.junit.Assert.fail;

/**
 * Starts the game in MicroEmulator, headless, in this JVM (each test class has a JVM of its own),
 * and reaches its screens.
 */
final class Phone {

    /** The messages the phone showed, among them each URL the game asked it to open. */
    static final Vector<String> messages = new Vector<String>();
    static ApplicationMidlet midlet;

    static ApplicationMidlet start() throws Exception {
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader",
                "system", "--propertiesjad", "WinterParking3D.jad", "carparking.ApplicationMidlet"});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting: " + what);
    }

    /** The command with this label on the screen, or null. */
    static Command command(Displayable screen, String label) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object c : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                return (Command) c;
            }
        }
        return null;
    }

    /** Picks the splash's Option, then Skip, then leaves the intro with a key: the main menu. */
    static MainMenuCanvas toMenu() throws Exception {
        await("the splash ad", () -> current() instanceof SplashScreen && hasCommand("Option"));
        SplashScreen splash = (SplashScreen) current();
        splash.commandAction(command(splash, "Option"), splash);
        splash.commandAction(command(splash, "Skip"), splash);
        await("the intro", () -> current() instanceof ImageUtil);
        ((ImageUtil) current()).keyPressed(-5);
        await("the menu", () -> current() instanceof MainMenuCanvas);
        return (MainMenuCanvas) current();
    }

    private static boolean hasCommand(String label) {
        try {
            return command(current(), label) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The colour at x, y of what the screen paints, as 0xRRGGBB. */
    static int pixel(Displayable screen, int x, int y) throws Exception {
        Image image = Image.createImage(240, 320);
        Method paint = screen.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        paint.invoke(screen, image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
