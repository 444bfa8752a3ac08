/*
 * Checks how a game ends: the game-over banner, the full-screen ad, the results, the stored high
 * score and the rate prompt. The tests run in name order on one emulated phone that is started
 * once, and each one builds on what the earlier ones left behind. For example, test4's rate count
 * of 2 comes from the games that test1 and test3 finished, and test6 compares against the score
 * that test3 stored. runOutOfMoves ends a game by allowing only one move, and bufferedAd reads the
 * ad waiting behind the one shown.
 */
package carparking;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Board;

import static carparking.Phone.*;
import static org.junit.Assert.*;

/** Jobs 9, 14 and 17: game over and the results, the score and the high score, and rate-me. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameOverTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        toMenu();
    }

    static void runOutOfMoves() throws Exception {
        play();
        // With a single move left, the drag below uses it up, and the assert proves that the drag
        // counted as a move.
        Board.movesLeft = 1;
        move(0, 0, 16, 0);
        assertEquals(0, Board.movesLeft);
    }

    static String highScore() {
        // Decodes the record with the default charset, matching SettingsStore.write, which stores
        // String.getBytes.
        return new String(OverlayPanel.readRecord("HighScore"));
    }

    /** The full-screen ad buffered behind the one shown, or null. */
    static Object bufferedAd() {
        try {
            Field pending = FullScreenAd.class.getDeclaredField("pendingAdImage");
            // The field is private and static, so it is opened first and then read with a null
            // instance.
            pending.setAccessible(true);
            return pending.get(null);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked because bufferedAd runs inside await's lambdas, and a
            // BooleanSupplier cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void test1GameOverShowsItsBannerThenTheAdThenTheResults() throws Exception {
        await("a full-screen ad", () -> FullScreenAd.adImage != null);
        runOutOfMoves();
        assertEquals(0xc81414, pixel(game, 120, 106));
        await("the ad", () -> GameCanvas.currentState == GameCanvas.stateAd);
        await("a second ad buffered", () -> bufferedAd() != null);
        Object buffered = bufferedAd();
        // Emptied so that the link check below sees only the requests this tap causes.
        messages.clear();
        game.pointerReleased(120, 200);
        await("the ad's link", () -> messages.toString().contains("http://ads.example/click?"));
        // The tap opens the shown ad's link, moves the buffered ad up to be the shown one and
        // leaves the buffer empty.
        assertSame(buffered, FullScreenAd.adImage);
        assertNull(bufferedAd());
        assertTrue(GameHud.showResults);
        assertEquals(0x64288c, pixel(game, 10, 160));
        assertEquals("0", highScore());
    }

    @Test
    public void test2BandsOpenTheirLinks() throws Exception {
        game.pointerPressed(120, 20);
        opened(MainMenuCanvas.topAdLink);
        game.pointerPressed(120, 280);
        opened(MainMenuCanvas.bottomAdLink);
        play();
        game.pointerPressed(120, 280);
        opened(MainMenuCanvas.bottomAdLink);
        assertTrue(GameCanvas.paused);
    }

    @Test
    public void test3HighScoreIsAFinishedGamesScore() throws Exception {
        GameCanvas.paused = false;
        // Changing the level and move count and then repainting must not store a score while the
        // game is unfinished; only the ending move below does.
        Board.level = 2;
        Board.moveCount = 50;
        game.repaint();
        game.serviceRepaints();
        assertEquals("0", highScore());
        Board.movesLeft = 1;
        move(0, 0, 16, 0);
        await("score 3490", () -> "3490".equals(highScore()));
    }

    @Test
    public void test4SecondFinishedGameAsksForARating() throws Exception {
        await("the rate alert", () -> current() instanceof Alert);
        Alert alert = (Alert) current();
        // The first byte of this record counts finished games; 2, after test1 and test3, brings
        // the alert, and rating now raises it to 3.
        assertEquals(2, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        assertEquals("Rate this game", alert.getTitle());
        midlet.commandAction(ApplicationMidlet.RATEME_NOW, alert);
        opened("http://store.ovi.mobi/content/0/comments/add");
        assertEquals(3, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        await("the game again", () -> current() == game);
    }

    @Test
    public void test5RateCountStartsAgainOnCancel() throws Exception {
        midlet.checkRateMe();
        assertEquals(4, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        midlet.commandAction(ApplicationMidlet.RATEME_CANCEL, null);
        assertEquals(0, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        // After a cancel has reset the count, the first check leaves the game showing and the
        // second brings the alert back.
        midlet.checkRateMe();
        assertEquals(game, current());
        midlet.checkRateMe();
        await("the rate alert", () -> current() instanceof Alert);
        midlet.commandAction(ApplicationMidlet.RATEME_CANCEL, current());
        assertEquals(0, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        await("the game again", () -> current() == game);
    }

    @Test
    public void test6LowerScoreLeavesTheHighScore() throws Exception {
        runOutOfMoves();
        await("the game's end", () -> GameHud.levelFinished);
        game.repaint();
        game.serviceRepaints();
        assertEquals("3490", highScore());
    }
}
