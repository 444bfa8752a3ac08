/*
 * Checks the main menu and the screens it opens: Disclaimer, Help, About, and the notice shown at
 * another screen size. The tests run in name order on one menu reached once and return to the menu
 * before they end. Key codes are traced by what they do here: -1 moves the cursor up and -2 moves
 * it down, wrapping over both ad bands and the entries, -5 picks, and -7 goes back. The result of
 * a pick is read from MainMenuCanvas.currentState, or from the link the phone was asked to open.
 */
package carparking;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Board;

import static carparking.Phone.*;
import static org.junit.Assert.*;

/** Jobs 3 to 6 and 16: the main menu, Disclaimer, Help, About, and the orientation notice. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * The values that MainMenuCanvas.currentState takes for each screen.
     */
    static final int MENU = 1, HELP = 2, ABOUT = 3, DISCLAIMER = 4;
    static final String PRIVACY = "http://www.acmegames.example/privacy-policy.html";
    static MainMenuCanvas menu;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        menu = toMenu();
    }

    /**
     * Fixed, distinct links, so that opened can tell which band was picked.
     */
    static void twoLinks() {
        MainMenuCanvas.topAdLink = "http://top.example/";
        MainMenuCanvas.bottomAdLink = "http://bottom.example/";
    }

    @Test
    public void test1KeysWrapOverAdsAndEntries() throws Exception {
        twoLinks();
        // From Start, one step up lands on the top band.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        opened("http://top.example/");
        // A step up from the top band wraps to the bottom band.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        opened("http://bottom.example/");
        // From the bottom band, three steps down pass the top band and Start and land on
        // Disclaimer.
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(DISCLAIMER, MainMenuCanvas.currentState);
        menu.keyPressed(-7);
        assertEquals(MENU, MainMenuCanvas.currentState);
    }

    @Test
    public void test2TapsPickRowsAndBannersOpenTheServedLink() throws Exception {
        menu.refreshAds();
        // Waits for a served banner that is 240 by 50, as its link's size parameter also says.
        await("a served banner", () -> MainMenuCanvas.topAdLink.startsWith("http://ads.example/click?")
                && MainMenuCanvas.topAdImage.getHeight() == 50);
        String served = MainMenuCanvas.topAdLink;
        assertTrue(served.endsWith("&size=240x50"));
        menu.pointerPressed(120, 10);
        opened(served);
        // The bottom band opens the same served link as the top one.
        menu.pointerPressed(120, 300);
        opened(served);
        menu.pointerPressed(120, 130);
        assertEquals(HELP, MainMenuCanvas.currentState);
        menu.keyPressed(-7);
        // These taps hit neither a row nor a band, so no link opens and the menu stays.
        menu.pointerPressed(120, 215);
        menu.pointerPressed(120, 45);
        settle();
        assertTrue(messages.isEmpty());
        assertEquals(1, ApplicationMidlet.ScreenNo);

        menu.adsReceivedError(0);
        // An ad error puts the default image in the top band.
        assertSame(menu.defaultAdImage, MainMenuCanvas.topAdImage);
        menu.pointerPressed(120, 300);
        // With the default image, a bottom band tap opens the default link.
        opened("http://www.acmegames.example/");
        MainMenuCanvas.bottomAdImage = null;
        // A refresh puts the default image back into a band that has lost its image.
        new AdRefreshTask(menu).run();
        assertSame(menu.defaultAdImage, MainMenuCanvas.bottomAdImage);
    }

    @Test
    public void test3DisclaimerWrapsItsTextAndGoesBack() throws Exception {
        menu.pointerPressed(120, 100);
        assertEquals(DISCLAIMER, MainMenuCanvas.currentState);
        // Painting is what wraps the disclaimer text into lines, so it runs before the lines are
        // read.
        pixel(menu, 0, 0);
        Field screen = MainMenuCanvas.class.getDeclaredField("disclaimerScreen");
        Field lines = DisclaimerScreen.class.getDeclaredField("textLines");
        screen.setAccessible(true);
        lines.setAccessible(true);
        String[] text = (String[]) lines.get(screen.get(menu));
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        assertTrue(text.length > 2);
        for (String line : text) {
            // Each line must fit the 240-pixel width in the small monospace font.
            assertTrue(line, font.stringWidth(line) <= 240);
        }
        // Joining the lines with single spaces gives back the whole text, so the wrap breaks only
        // at spaces and loses nothing else.
        assertEquals("The results are for entertainment purposes only, and as such, they come with no guarantee"
                + " of accuracy or usability of the information and advice contained within.", String.join(" ", text));

        twoLinks();
        menu.pointerReleased(120, 10);
        opened("http://top.example/");
        menu.pointerReleased(100, 300);
        opened("http://top.example/");
        menu.keyPressed(-7);
        assertEquals(MENU, MainMenuCanvas.currentState);
        menu.pointerPressed(120, 100);
        // A release on the corner icon leaves the disclaimer for the menu.
        menu.pointerReleased(230, 310);
        assertEquals(MENU, MainMenuCanvas.currentState);
    }

    @Test
    public void test4HelpShowsItsPictureAndGoesBack() throws Exception {
        menu.pointerPressed(120, 130);
        assertEquals(HELP, MainMenuCanvas.currentState);
        assertEquals(0x1e8c3c, pixel(menu, 120, 160));
        assertEquals(0xaa0078, pixel(menu, 230, 310));
        menu.pointerReleased(230, 310);
        assertEquals(MENU, MainMenuCanvas.currentState);
        assertEquals(0x14286e, pixel(menu, 10, 160));
    }

    @Test
    public void test5AboutCursorWrapsOverAdsAndPrivacyLink() throws Exception {
        menu.pointerPressed(120, 160);
        assertEquals(ABOUT, MainMenuCanvas.currentState);
        twoLinks();
        // About's cursor starts on the privacy link.
        menu.keyPressed(-5);
        opened(PRIVACY);
        // Moving down from the privacy link reaches the bottom band, and moving down once more
        // wraps to the top band.
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        opened("http://bottom.example/");
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        opened("http://top.example/");
        // Moving up from the top band wraps back to the bottom band.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        opened("http://bottom.example/");
        // Tapping the privacy row opens its link as well.
        menu.pointerPressed(120, 260);
        menu.pointerReleased(120, 260);
        opened(PRIVACY);
        menu.pointerReleased(230, 310);
        assertEquals(MENU, MainMenuCanvas.currentState);
    }

    @Test
    public void test6AnotherScreenSizeShowsTheNoticeAndBlocksInput() throws Exception {
        // A landscape size paints the notice and ignores taps until the size is portrait again.
        menu.sizeChanged(320, 240);
        assertEquals(0x191919, pixel(menu, 5, 5));
        menu.pointerPressed(120, 130);
        assertEquals(MENU, MainMenuCanvas.currentState);
        menu.sizeChanged(240, 320);
        menu.pointerPressed(120, 130);
        assertEquals(HELP, MainMenuCanvas.currentState);
        menu.keyPressed(-7);

        menu.pointerPressed(120, 60);
        await("the game", () -> current() instanceof GameCanvas);
        game = (GameCanvas) current();
        await("the board", () -> !GameCanvas.hintVisible);
        game.sizeChanged(320, 240);
        assertEquals(0x191919, pixel(game, 5, 5));
        int[] top = Board.board[0].clone();
        // A drag during the notice leaves the top row as it was.
        game.pointerPressed(32, Board.boardTop + 17);
        game.pointerDragged(52, Board.boardTop + 17);
        game.pointerReleased(52, Board.boardTop + 17);
        game.sizeChanged(240, 320);
        game.repaint();
        game.serviceRepaints();
        assertArrayEquals(top, Board.board[0]);
        // Back in portrait, the same car moves one column to the right.
        move(0, 0, 16, 0);
        assertEquals(top[0], Board.board[0][1]);
    }
}
