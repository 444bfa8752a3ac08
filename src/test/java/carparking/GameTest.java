/*
 * Checks play itself: solving level one, the ad between levels, the sound toggle, pausing and the
 * corner icon, and then the rules of a single move. The tests run in name order and share the game
 * opened once from the menu. test5 to test7 hide the game so that only the test paints it, put a
 * known layout on the board and compare the board after one drag with a board built by with or
 * withColumn. In these layouts each car fills two cells: 1 and 2 or 5 and 6 read left to right,
 * and 3 and 4 or 7 and 8 read top to bottom.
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

/** Jobs 8, 11, 12 and 13, and the moves' rules. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        // A tap at this point picks Start.
        toMenu().pointerPressed(120, 60);
        await("the game", () -> current() instanceof GameCanvas);
        game = (GameCanvas) current();
    }

    @Test
    public void test1PlayLevelOneThenTheAdThenLevelTwo() throws Exception {
        assertTrue(GameCanvas.hintVisible);
        assertEquals(0xfafad2, pixel(game, 120, 150));
        // The ready picture shows first, and moves can follow only once it is gone.
        await("the board after the ready picture", () -> !GameCanvas.hintVisible);
        await("a full-screen ad", () -> FullScreenAd.adImage != null);
        // Each drag is 16 pixels, less than half of a 35-pixel cell, yet each one moves a car a
        // whole cell; the twelve drags leave 30 - 12 = 18 moves.
        move(4, 2, 16, 0);
        move(4, 3, 16, 0);
        move(2, 2, 0, 16);
        move(3, 2, 0, 16);
        move(2, 3, 0, 16);
        move(3, 3, 0, 16);
        move(2, 5, 0, -16);
        move(1, 5, 0, -16);
        // Each drag grabs the car at its current left cell, so the car whose cells are 5 and 6
        // walks from columns 0 and 1 to columns 4 and 5, which finishes the level.
        for (int col = 0; col < 4; col++) {
            move(2, col, 16, 0);
        }
        assertEquals(5, Board.board[2][4]);
        assertEquals(30 - 12, Board.movesLeft);
        assertEquals(0x1e78e6, pixel(game, 120, 106));

        // The next level starts with its own layout and a fresh 30 moves, and only after that does
        // the ad appear.
        await("level 2", () -> Board.level == 2);
        assertArrayEquals(LevelLayouts.level2Layout, Board.board);
        assertEquals(30, Board.movesLeft);
        await("the ad between levels", () -> GameCanvas.currentState == GameCanvas.stateAd);
        assertEquals(0xffffff, pixel(game, 120, 160));
        game.pointerReleased(10, 10);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        assertFalse(GameHud.showResults);
    }

    @Test
    public void test2MovePlaysTheSoundWhileSoundIsOn() throws Exception {
        // The count of clips the test sound device has started shows whether a move played the
        // sound.
        int started = TestSoundDevice.clipsStarted;
        move(5, 2, -16, 0);
        await("the move sound", () -> TestSoundDevice.clipsStarted == started + 1);
        // A tap in the bottom-left corner toggles the sound off, and the second tap below turns it
        // back on.
        game.pointerPressed(10, 312);
        assertFalse(Board.sfxEnabled);
        move(5, 1, 16, 0);
        // The car still moves while the sound is off; only the clip is missing.
        assertEquals(0, Board.board[5][1]);
        assertEquals(started + 1, TestSoundDevice.clipsStarted);
        game.pointerPressed(10, 312);
        assertTrue(Board.sfxEnabled);
    }

    @Test
    public void test3HidingPausesAndATapResumes() throws Exception {
        // Another screen taking the display pauses the game, and coming back shows the pause
        // picture.
        show(new Form("elsewhere"));
        assertTrue(GameCanvas.paused);
        show(game);
        assertEquals(0xf0dc3c, pixel(game, 120, 160));
        int moves = Board.movesLeft;
        move(5, 2, -16, 0);
        // A drag while paused leaves the move count as it was.
        assertEquals(moves, Board.movesLeft);
        game.pointerReleased(120, 160);
        assertFalse(GameCanvas.paused);
        move(5, 2, -16, 0);
        assertEquals(moves - 1, Board.movesLeft);
    }

    @Test
    public void test4CornerIconGoesBackToTheMenu() throws Exception {
        game.pointerPressed(230, 310);
        await("the menu", () -> current() instanceof MainMenuCanvas);
        assertEquals(1, ApplicationMidlet.ScreenNo);
    }

    /**
     * Row 0 holds a car at the left edge, row 1 one at the right edge, and row 5 two cars touching
     * at columns 2 to 5.
     */
    static final int[][] ROWS = {
        {1, 2, 0, 0, 0, 0},
        {0, 0, 0, 0, 5, 6},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0},
        {0, 0, 1, 2, 1, 2}};
    /**
     * Column 0 holds cars at its top and bottom edges, column 2 one in the middle, and column 5
     * two touching cars at rows 0 to 3.
     */
    static final int[][] COLUMNS = {
        {3, 0, 0, 0, 0, 7},
        {4, 0, 0, 0, 0, 8},
        {0, 0, 7, 0, 0, 3},
        {0, 0, 8, 0, 0, 4},
        {3, 0, 0, 0, 0, 0},
        {4, 0, 0, 0, 0, 0}};

    /** With the game hidden, so that only the test paints: the board after one drag from layout. */
    static int[][] after(int[][] layout, int row, int col, int dx, int dy) throws Exception {
        arrange(layout);
        drag(row, col, dx, dy);
        // Painting a frame is what applies a requested move; with the game hidden, this is the
        // only frame painted.
        pixel(game, 0, 0);
        // One move is charged exactly when the board changed, so a refused drag must leave 30.
        assertEquals(Board.movesLeft, 30 - (java.util.Arrays.deepEquals(layout, Board.board) ? 0 : 1));
        return Board.board;
    }

    static int[][] with(int[][] layout, int row, int[] cells) {
        // Only the outer array is copied, so the other rows stay the same arrays as in layout, and
        // only the replaced row is new.
        int[][] board = layout.clone();
        board[row] = cells;
        return board;
    }

    /**
     * Copies every row before setting the column, and cells gives one value per row from top to
     * bottom.
     */
    static int[][] withColumn(int[][] layout, int col, int... cells) {
        int[][] board = new int[6][];
        for (int r = 0; r < 6; r++) {
            board[r] = layout[r].clone();
            board[r][col] = cells[r];
        }
        return board;
    }

    @Test
    public void test5HorizontalCarsMoveByEitherHalfUnlessBlockedOrAtTheEdge() throws Exception {
        playHidden();
        int[][] right = with(ROWS, 0, new int[] {0, 1, 2, 0, 0, 0});
        assertArrayEquals(right, after(ROWS, 0, 0, 16, 0));
        assertArrayEquals(right, after(ROWS, 0, 1, 16, 0));
        int[][] left = with(ROWS, 1, new int[] {0, 0, 0, 5, 6, 0});
        assertArrayEquals(left, after(ROWS, 1, 4, -16, 0));
        assertArrayEquals(left, after(ROWS, 1, 5, -16, 0));
        // A car at an edge does not move outward, whichever half is dragged.
        assertArrayEquals(ROWS, after(ROWS, 0, 0, -16, 0));
        assertArrayEquals(ROWS, after(ROWS, 0, 1, -16, 0));
        assertArrayEquals(ROWS, after(ROWS, 1, 4, 16, 0));
        assertArrayEquals(ROWS, after(ROWS, 1, 5, 16, 0));
        // Each car in row 5 is blocked by the other one, in both directions.
        assertArrayEquals(ROWS, after(ROWS, 5, 2, 16, 0));
        assertArrayEquals(ROWS, after(ROWS, 5, 5, -16, 0));
        // A vertical drag on a horizontal car does nothing.
        assertArrayEquals(ROWS, after(ROWS, 0, 0, 0, 16));
    }

    @Test
    public void test6VerticalCarsMoveByEitherHalfUnlessBlockedOrAtTheEdge() throws Exception {
        playHidden();
        int[][] up = withColumn(COLUMNS, 0, 3, 4, 0, 3, 4, 0);
        int[][] down = withColumn(COLUMNS, 0, 3, 4, 0, 0, 3, 4);
        // The lower car in column 0 moves from rows 4 and 5 to rows 3 and 4, whichever half is
        // grabbed.
        assertArrayEquals(up, after(down, 4, 0, 0, -16));
        assertArrayEquals(up, after(down, 5, 0, 0, -16));
        assertArrayEquals(down, after(up, 3, 0, 0, 16));
        assertArrayEquals(down, after(up, 4, 0, 0, 16));
        int[][] car2Down = withColumn(COLUMNS, 2, 0, 0, 0, 7, 8, 0);
        int[][] car2Up = withColumn(COLUMNS, 2, 0, 7, 8, 0, 0, 0);
        assertArrayEquals(car2Down, after(COLUMNS, 2, 2, 0, 16));
        assertArrayEquals(car2Down, after(COLUMNS, 3, 2, 0, 16));
        assertArrayEquals(car2Up, after(COLUMNS, 2, 2, 0, -16));
        assertArrayEquals(car2Up, after(COLUMNS, 3, 2, 0, -16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 0, 0, 0, -16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 1, 0, 0, -16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 4, 0, 0, 16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 5, 0, 0, 16));
        // In column 5 the two touching cars block each other, in both directions.
        assertArrayEquals(COLUMNS, after(COLUMNS, 1, 5, 0, 16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 2, 5, 0, -16));
        assertArrayEquals(COLUMNS, after(COLUMNS, 2, 2, 16, 0));
    }

    @Test
    public void test7MoveAppliesOnlyOnRelease() throws Exception {
        playHidden();
        arrange(ROWS);
        // This is the centre of cell 0,0, the same point that drag computes for column 0.
        int x = 15 + 17;
        int y = Board.boardTop + 17;
        game.pointerPressed(x, y);
        game.pointerDragged(x + 16, y);
        pixel(game, 0, 0);
        // A drag without a release changes nothing, even after a frame is painted.
        assertArrayEquals(ROWS, Board.board);
        game.pointerReleased(x + 16, y);
        pixel(game, 0, 0);
        assertEquals(1, Board.board[0][1]);
    }
}
