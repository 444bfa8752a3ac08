/*
 * Drives the game through the Phone helpers to check winning a level. Methods run in name order,
 * so test1 to test3 share the phone started once in startPhone and the static game state each test
 * leaves behind. test1 wins level 10 and checks the banner, the ad, the results and the stored
 * high score. test2 checks that levels 1 to 9 each advance and load the next layout. test3 checks
 * where resuming returns.
 */
package carparking;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Board;
import unnamed.LevelLayouts;

import static carparking.Phone.*;
import static org.junit.Assert.*;

/** Jobs 10 and 15, and the levels' ends. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WinTest {

    /**
     * Only row 2 is filled, with 5 and 6 in columns 3 and 4; AT_EXIT shifts that pair one column
     * right and shares the other rows.
     */
    static final int[][] NEAR_EXIT = {
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 5, 6, 0},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0}};
    static final int[][] AT_EXIT = {NEAR_EXIT[0], NEAR_EXIT[1], {0, 0, 0, 0, 5, 6}, NEAR_EXIT[3], NEAR_EXIT[4], NEAR_EXIT[5]};

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        toMenu();
    }

    @Test
    public void test1WinAfterLevelTenThenTheAdThenTheResults() throws Exception {
        play();
        await("a full-screen ad", () -> FullScreenAd.adImage != null);
        // Setting level 10 directly skips the earlier levels; the win then raises it to 11, as
        // asserted below.
        Board.level = 10;
        arrange(NEAR_EXIT);
        move(2, 3, 16, 0);
        // The same pixel is read before and after the banner shows, so the two asserts prove the
        // banner changes it.
        assertEquals(0x1e78e6, pixel(game, 120, 106));
        await("the win banner", () -> GameHud.showingMessage);
        assertEquals(11, Board.level);
        assertEquals(0x28c850, pixel(game, 120, 106));
        await("the ad", () -> GameCanvas.currentState == GameCanvas.stateAd);
        game.pointerReleased(10, 10);
        assertTrue(GameHud.showResults);
        assertNotNull(FullScreenAd.adImage);
        assertEquals(0x64288c, pixel(game, 10, 160));
        // The high score is stored as the text "3990".
        assertEquals("3990", new String(OverlayPanel.readRecord("HighScore")));
    }

    @Test
    public void test2EachLevelEndsAtTheExitAndLoadsTheNextLayout() throws Exception {
        int[][][] layouts = {LevelLayouts.level2Layout, LevelLayouts.level3Layout, LevelLayouts.level4Layout,
            LevelLayouts.level5Layout, LevelLayouts.level6Layout, LevelLayouts.level7Layout,
            LevelLayouts.level8Layout, LevelLayouts.level9Layout, LevelLayouts.level10Layout};
        playHidden();
        arrange(NEAR_EXIT);
        // With the pair short of the exit, forty reads must still leave the level at 1.
        for (int frame = 0; frame < 40; frame++) {
            pixel(game, 0, 0);
        }
        assertEquals(1, Board.level);
        // For level n, the expected board is layouts[n - 1], the layout of level n + 1.
        for (int level = 1; level < 10; level++) {
            Board.level = level;
            arrange(AT_EXIT);
            // Starting from 5 moves shows that the next level resets the count to 30.
            Board.movesLeft = 5;
            for (int frame = 0; frame < 31; frame++) {
                pixel(game, 0, 0);
            }
            assertEquals(level + 1, Board.level);
            assertArrayEquals(layouts[level - 1], Board.board);
            assertEquals(30, Board.movesLeft);
            // Restores the play state before the next level is arranged.
            GameCanvas.currentState = GameCanvas.statePlay;
        }
    }

    @Test
    public void test3ResumeReturnsToTheScreenLeft() throws Exception {
        play();
        show(new Form("paused"));
        midlet.startApp();
        await("the game", () -> current() == game);
        show(new Form("paused"));
        midlet.startMainApp();
        await("the game", () -> current() == game);
        // After the menu has been opened, resuming must return to the menu rather than the game.
        midlet.StartMenuScreen();
        show(new Form("paused"));
        midlet.startApp();
        await("the menu", () -> current() instanceof MainMenuCanvas);
    }
}
