package carparking;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.Board;

import static org.junit.Assert.fail;

/**
 * Starts the game in MicroEmulator, headless, in this JVM (each test class has a JVM of its own),
 * and reaches its screens.
 */
final class Phone {

    /** The messages the phone showed, among them each URL the game asked it to open. */
    static final Vector<String> messages = new Vector<String>();
    static ApplicationMidlet midlet;

    static void start() throws Exception {
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader",
                "system", "--propertiesjad", "WinterParking3D.jad", "carparking.ApplicationMidlet"});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Shows the screen, as the phone does when something else takes the display. */
    static void show(Displayable screen) throws InterruptedException {
        Display.getDisplay(midlet).setCurrent(screen);
        await("the screen shown", () -> current() == screen);
        settle();
    }

    /** Waits for the phone's pending events, such as hiding the screen left, to be served. */
    static void settle() throws InterruptedException {
        CountDownLatch served = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(served::countDown);
        served.await(10, TimeUnit.SECONDS);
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

    /** Waits for the phone to be asked to open url; each call takes the messages shown so far. */
    static void opened(String url) throws InterruptedException {
        await("a request to open " + url, () -> messages.contains("MIDlet requests that the device handle the following URL: " + url));
        messages.clear();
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

    static boolean hasCommand(String label) {
        try {
            return command(current(), label) != null;
        } catch (Exception e) {
            return false;
        }
    }

    static GameCanvas game;

    /** Starts a game from the menu's Start, and waits out the ready picture. */
    static GameCanvas play() throws Exception {
        midlet.StartMenuScreen();
        await("the menu", () -> current() instanceof MainMenuCanvas);
        settle();
        ((MainMenuCanvas) current()).pointerPressed(120, 60);
        await("the game", () -> current() instanceof GameCanvas);
        settle();
        game = (GameCanvas) current();
        await("the board after the ready picture", () -> !GameCanvas.hintVisible);
        return game;
    }

    /** Plays with the game hidden, so that only the test paints it. */
    static void playHidden() throws Exception {
        play();
        show(new Form("elsewhere"));
        GameCanvas.paused = false;
    }

    /** Puts a copy of layout on the board, with a level's moves. */
    static void arrange(int[][] layout) {
        Board.board = new int[6][];
        for (int r = 0; r < 6; r++) {
            Board.board[r] = layout[r].clone();
        }
        Board.movesLeft = 30;
    }

    /** Taps the car at row, col, drags it by dx, dy and lifts the finger. */
    static void drag(int row, int col, int dx, int dy) {
        int x = 15 + col * 35 + 17;
        int y = Board.boardTop + row * 35 + 17;
        game.pointerPressed(x, y);
        game.pointerDragged(x + dx, y + dy);
        game.pointerReleased(x + dx, y + dy);
    }

    /** Drags, then waits for the phone to paint the frame that takes the move, and one more. */
    static void move(int row, int col, int dx, int dy) throws InterruptedException {
        drag(row, col, dx, dy);
        await("the move taken", () -> !(Board.moveLeftRequested || Board.moveRightRequested
                || Board.moveUpRequested || Board.moveDownRequested));
        game.repaint();
        game.serviceRepaints();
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
