package carparking;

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
        Board.movesLeft = 1;
        move(0, 0, 16, 0);
        assertEquals(0, Board.movesLeft);
    }

    static String highScore() {
        return new String(OverlayPanel.readRecord("HighScore"));
    }

    @Test
    public void test1GameOverShowsItsBannerThenTheAdThenTheResults() throws Exception {
        await("a full-screen ad", () -> FullScreenAd.adImage != null);
        runOutOfMoves();
        assertEquals(0xc81414, pixel(game, 120, 106));
        await("the ad", () -> GameCanvas.currentState == GameCanvas.stateGame);
        messages.clear();
        game.pointerReleased(120, 200);
        await("the ad's link", () -> messages.toString().contains("http://ads.example/click?"));
        assertNull(FullScreenAd.adImage);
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
    public void test3HighScoreKeepsTheBestAcrossGames() throws Exception {
        Board.moveCount = 100;
        Board.level = 2;
        await("score 3000", () -> "3000".equals(highScore()));
        Board.moveCount = 200;
        pixel(game, 0, 0);
        assertEquals("3000", highScore());
        Board.moveCount = 50;
        await("score 3500", () -> "3500".equals(highScore()));
        play();
        pixel(game, 0, 0);
        assertEquals("3500", highScore());
    }

    @Test
    public void test4SecondFinishedGameAsksForARating() throws Exception {
        assertEquals(1, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        runOutOfMoves();
        await("the rate alert", () -> current() instanceof Alert);
        Alert alert = (Alert) current();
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
        midlet.checkRateMe();
        assertEquals(game, current());
        midlet.checkRateMe();
        await("the rate alert", () -> current() instanceof Alert);
        midlet.commandAction(ApplicationMidlet.RATEME_CANCEL, current());
        assertEquals(0, OverlayPanel.readRecord("RameMyAppSuper")[0]);
        await("the game again", () -> current() == game);
    }
}
