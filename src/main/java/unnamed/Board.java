/*
 * Runs the parking puzzle on a 6x6 grid of car-half codes. reset sizes the board to the screen and
 * loads the first layout from LevelLayouts, and the loaders then scale the car and tile images to
 * that size. paint is called once per frame and does the rest: it applies any pending move from
 * the public static move flags, draws every car half cell by cell, and checks whether car4 has
 * reached the exit. After a 30-frame banner it loads the next layout. Nearly all state is static,
 * so every Board instance shares one grid, one set of sprites and one level counter.
 */
package unnamed;

import carparking.ApplicationMidlet;
import carparking.Config;
import carparking.FullScreenAd;
import carparking.GameCanvas;
import carparking.GameHud;
import carparking.ImageUtil;
import carparking.MainMenuCanvas;
import carparking.SoundPlayer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Board {

	/**
	 * Each move request stays set until the matching ready flag, released and a non-empty
	 * selected cell all hold at once. Then paint consumes it, even if the move is blocked.
	 */
	public static boolean moveRightRequested = false;

	public static boolean moveLeftRequested = false;

	public static boolean moveDownRequested;

	public static boolean moveUpRequested;

	/**
	 * Scratch holders for the two halves of the car being moved. Each move reads both halves
	 * before writing, because clearing the vacated cell or writing the first half would otherwise
	 * overwrite one of them.
	 */
	private int swapSecond;

	private int swapFirst;

	/**
	 * Static loop indices of paint's drawing pass, bounded by rowCount and colCount, which reset
	 * sets to 6.
	 */
	private static int row;

	private static int col;

	private static int rowCount;

	private static int colCount;

	public static int selectedHorizontalCar = 1;

	public static int selectedVerticalCar = 3;

	public static int level = 1;

	/**
	 * Counts paint calls since the exit was reached. The banner shows while it is below 30, and it
	 * returns to 0 when the level advances.
	 */
	private static int levelCompleteTimer;

	public static boolean released = false;

	/**
	 * Gate for the left and right requests; verticalReady gates up and down the same way. reset
	 * clears both.
	 */
	public static boolean horizontalReady;

	public static boolean verticalReady;

	/**
	 * Set once board[2][4] holds code 5 and kept until the banner time runs out, so the win is not
	 * detected again during those frames.
	 */
	private static boolean exitReached = false;

	/**
	 * Set when a level up to 10 has been loaded. paint consumes it in the same call.
	 */
	public static boolean showNextLevel = false;

	/**
	 * True only from the end of the banner to the end of that same paint call, which loads the
	 * next layout.
	 */
	private static boolean levelAdvancing = false;

	private static int screenWidth = Config.screenWidth;

	private static int screenHeight = Config.screenHeight;

	/**
	 * Drawing cursor for the current cell. paint restarts it at boardLeft and boardTop and steps
	 * it one tile per column and per row.
	 */
	private static int cellX = 0;

	private static int cellY;

	/**
	 * Left edge of the grid, half the horizontal space the board leaves free, e.g. (240 - 210) / 2
	 * = 15.
	 */
	private static int boardLeft = 0;

	public static int boardTop;

	private static Image spriteSheetImage;

	private static Image car3Image;

	private static Image car1Image;

	private static Image car2Image;

	private Image car4Image;

	/**
	 * Only its frame size is used; it sets the step between cells in paint.
	 */
	public static Sprite tileSprite;

	public static Sprite car3Sprite;

	public static Sprite car1Sprite;

	private static Sprite car2Sprite;

	private static Sprite car4Sprite;

	/*
	 * Cell codes: 1/2 halves of a horizontal car3, 3/4 halves of a vertical
	 * car1, 5/6 halves of the horizontal car4, 7/8 halves of a vertical car2.
	 */
	public static int[][] board;

	/**
	 * Second switch for move sounds, next to ApplicationMidlet.isSoundOn. reset sets it to true.
	 */
	public static boolean sfxEnabled;

	public static int boardSize = 0;

	/**
	 * Counts moves applied since reset. Unlike movesLeft, it is not restored when a new level
	 * loads.
	 */
	public static int moveCount = 0;

	/**
	 * reset and each level change set it back to 30, and every applied move takes one off.
	 */
	public static int movesLeft = 30;

	private static Image backgroundImage;

	public static Image readyImage;

	public static int backgroundSize;

	/**
	 * Horizontal space left beside the board, screenWidth - boardSize; backgroundMargins is the
	 * same measure for the background square.
	 */
	public int boardMargins;

	public int backgroundMargins;

	/**
	 * Created only if sound is on when the Board is built, and every play call is also guarded by
	 * isSoundOn.
	 */
	private SoundPlayer soundPlayer;

	/**
	 * A sixteenth of boardSize: the gap between the background's top edge and the grid's top edge,
	 * e.g. (int) (210 * .0625) = 13.
	 */
	private int cellPadding;

	/**
	 * reset must run before the loaders, because every image is scaled from the backgroundSize and
	 * boardSize it computes.
	 */
	public Board(final GameCanvas gameCanvas) {
		if (ApplicationMidlet.isSoundOn) {
			this.soundPlayer = new SoundPlayer();
		}
		reset();
		loadBackground();
		loadSpriteSheet();
		loadCar3();
		loadCar1();
		loadCar4();
		loadCar2();
		loadReadyImage();

		cellPadding = (int) (boardSize * .0625);
		boardMargins = screenWidth - boardSize;
		backgroundMargins = screenWidth - backgroundSize;
		boardLeft = boardMargins / 2;
		// Centres the background between the strip image's bottom and 50 pixels above the screen
		// bottom, then lowers the grid by cellPadding. paint draws the background with the same
		// expression without cellPadding.
		boardTop = (screenHeight - 50 - GameCanvas.stripImage.getHeight()) / 2
				+ (-backgroundSize / 2) + GameCanvas.stripImage.getHeight()
				+ cellPadding;
	}

	/**
	 * backgroundSize is the side of the square background. boardSize is that minus an eighth, e.g. a
	 * portrait width of 240 gives backgroundSize 240 and boardSize 210.
	 */
	public final void reset() {
		sfxEnabled = true;
		moveCount = 0;
		// Landscape screens size the square from the height left after the top ad and strip
		// images. Portrait screens use the full width.
		if (screenHeight < screenWidth) {
			backgroundSize = screenHeight - MainMenuCanvas.topAdImage.getHeight()
					- GameCanvas.stripImage.getHeight()
					+ MainMenuCanvas.adOffset;
			boardSize = (int) (screenHeight - MainMenuCanvas.topAdImage
					.getHeight()
					+ MainMenuCanvas.adOffset
					- GameCanvas.stripImage.getHeight() - (backgroundSize * 2 * .0625));
		} else {
			backgroundSize = screenWidth;
			boardSize = (int) (screenWidth - (screenWidth * 2 * .0625));
		}
		showNextLevel = false;
		level = 1;
		movesLeft = 30;
		selectedHorizontalCar = 1;
		// paint recomputes both at the start of every grid pass. In the constructor, this line
		// runs before boardLeft and boardTop are set.
		cellX = boardLeft;
		cellY = boardTop;
		// A fresh array filled by value, so moves never alter the LevelLayouts tables and a later
		// reset starts level 1 from its original layout.
		board = new int[6][6];
		copyBoard(LevelLayouts.level1Layout);
		row = 0;
		exitReached = false;
		col = 0;
		rowCount = 6;
		colCount = 6;
		moveLeftRequested = false;
		moveRightRequested = false;
		moveDownRequested = false;
		moveUpRequested = false;
		horizontalReady = false;
		verticalReady = false;
		selectedHorizontalCar = 1;
		selectedVerticalCar = 3;
		levelAdvancing = false;
		released = false;
	}

	/**
	 * Copies a layout into board cell by cell. board must already hold a 6x6 array, and source
	 * needs at least 6 rows of 6 values.
	 */
	private static void copyBoard(final int[][] source) {
		for (int col = 0; col < 6; col++) {
			for (int row = 0; row < 6; row++) {
				board[row][col] = source[row][col];
			}
		}
	}

	/**
	 * Scales the image to the backgroundSize square. On an IOException the trace is printed and
	 * backgroundImage keeps its previous value.
	 */
	private static void loadBackground() {
		try {
			backgroundImage = ImageUtil.resizeImage(Image
					.createImage("/res/item/background/bg2.png"), backgroundSize,
					backgroundSize);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadReadyImage() {
		try {
			readyImage = ImageUtil.resizeImage(Image
					.createImage("/res/item/decorator/ready.png"), backgroundSize,
					backgroundSize);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The horizontal car is scaled to two grid units wide by one tall, a unit being roughly a
	 * sixth of boardSize truncated to int. The sprite splits it into two one-cell frames: frame 0
	 * for code 1 and frame 1 for code 2.
	 */
	private static void loadCar3() {
		final int unit = (int) (boardSize * 0.16666666666666663);
		final int spriteWidth = unit * 2;
		final int spriteHeight = (int) (boardSize * 0.16666666666666663);
		try {
			car3Image = ImageUtil.resizeImage(Image
					.createImage("/res/item/gameobject/car3.png"), spriteWidth,
					spriteHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		car3Sprite = new Sprite(car3Image, car3Image.getWidth() / 2, car3Image
				.getHeight());
	}

	/**
	 * Vertical counterpart of loadCar3: one unit wide and two tall, split into top and bottom
	 * frames for codes 3 and 4.
	 */
	private static void loadCar1() {
		final int spriteWidth = (int) (boardSize * 0.16666666666666663);
		final int spriteHeight = (int) (boardSize * 0.16666666666666663) * 2;
		try {
			car1Image = ImageUtil.resizeImage(Image
					.createImage("/res/item/gameobject/car1.png"), spriteWidth,
					spriteHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		car1Sprite = new Sprite(car1Image, car1Image.getWidth(), car1Image
				.getHeight() / 2);
	}

	/**
	 * Same sizing as loadCar1, giving frames for codes 7 and 8.
	 */
	private static void loadCar2() {
		final int spriteWidth = (int) (boardSize * 0.16666666666666663);
		final int spriteHeight = (int) (boardSize * 0.16666666666666663) * 2;
		try {
			car2Image = ImageUtil.resizeImage(Image
					.createImage("/res/item/gameobject/car2.png"), spriteWidth,
					spriteHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		car2Sprite = new Sprite(car2Image, car2Image.getWidth(), car2Image
				.getHeight() / 2);
	}

	/**
	 * Same sizing as loadCar3, giving frames for codes 5 and 6. Unlike the other loaders, it keeps
	 * the image in an instance field.
	 */
	private void loadCar4() {
		final int unit = (int) (boardSize * 0.16666666666666663);
		final int spriteWidth = unit * 2;
		final int spriteHeight = (int) (boardSize * 0.16666666666666663);
		try {
			car4Image = ImageUtil.resizeImage(Image
					.createImage("/res/item/gameobject/car4.png"), spriteWidth,
					spriteHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		car4Sprite = new Sprite(car4Image, car4Image.getWidth() / 2, car4Image
				.getHeight());
	}

	/**
	 * The sheet is scaled to 13 units by one, so each of its 13 frames is one grid unit.
	 */
	private static void loadSpriteSheet() {
		final int unit = (int) (boardSize * 0.16666666666666663);
		final int spriteWidth = unit * 13;
		final int spriteHeight = (int) (boardSize * 0.16666666666666663);
		try {
			spriteSheetImage = ImageUtil.resizeImage(Image
					.createImage("/res/item/gameobject/sprite.png"),
					spriteWidth, spriteHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		tileSprite = new Sprite(spriteSheetImage, spriteSheetImage.getWidth()
				/ 13, spriteSheetImage.getHeight());
	}

	/**
	 * The order of steps matters: moves change board before it is drawn, and the win check reads
	 * the board just drawn.
	 */
	public final void paint(final Graphics graphics) {
		// The background is a backgroundSize square. Offsetting it by half of backgroundMargins
		// centres it horizontally.
		graphics.drawImage(backgroundImage, backgroundMargins / 2, (screenHeight - 50 - GameCanvas.stripImage.getHeight())
						/ 2 + (-backgroundSize / 2) + GameCanvas.stripImage.getHeight(),
				Graphics.TOP | Graphics.LEFT);
		if (moveRightRequested
				&& horizontalReady
				&& released
				&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn] != 0) {
			// Left half selected (code 1 or 5): the cell two columns on must exist and be empty.
			// E.g. selecting column 2 of the row 0 0 1 2 0 0 gives 0 0 0 1 2 0.
			if (selectedHorizontalCar == 1 || selectedHorizontalCar == 5) {
				if (GameCanvas.selectedColumn <= 3
						&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 2] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					swapSecond = board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1];
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = 0;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1] = swapFirst;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 2] = swapSecond;
					moveRightRequested = false;
					movesLeft--;
					moveCount++;
					System.out.println("horizontalRight.......... ");
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
			} else if ((selectedHorizontalCar == 2 || selectedHorizontalCar == 6)) {
				if (GameCanvas.selectedColumn <= 4
						&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1];
					swapSecond = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1] = 0;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = swapFirst;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1] = swapSecond;
					moveRightRequested = false;
					System.out.println("horizontalright.......... ");
					movesLeft--;
					moveCount++;
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
			}
			moveRightRequested = false;
		}
		if (moveLeftRequested && horizontalReady && released
				&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn] != 0) {
			// Left half moving left: the cell before it must be free, and the right half's old
			// cell at selectedColumn + 1 is cleared.
			if (selectedHorizontalCar == 1 || selectedHorizontalCar == 5) {
				if (GameCanvas.selectedColumn > 0
						&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					swapSecond = board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1];
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn + 1] = 0;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1] = swapFirst;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = swapSecond;
					moveLeftRequested = false;
					System.out.println("horizontalLEFT.......... ");
					movesLeft--;
					moveCount++;
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
			} else if ((selectedHorizontalCar == 2 || selectedHorizontalCar == 6)) {
				if (GameCanvas.selectedColumn > 1
						&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 2] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					swapSecond = board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1];
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = 0;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 1] = swapFirst;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn - 2] = swapSecond;
					moveLeftRequested = false;
					System.out.println("horizontalLEFT.......... ");
					movesLeft--;
					moveCount++;
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
			}
			moveLeftRequested = false;
		}
		// Up and down mirror the horizontal cases along the column: codes 3 and 7 are top halves,
		// and 4 and 8 are bottom halves.
		if (moveUpRequested) {
			if (verticalReady
					&& released
					&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn] != 0) {
				if ((selectedVerticalCar == 3 || selectedVerticalCar == 7)) {
					if (GameCanvas.selectedRow > 0
							&& board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn] == 0) {
						swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
						swapSecond = board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn];
						board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn] = 0;
						board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn] = swapFirst;
						board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = swapSecond;
						moveUpRequested = false;
						moveCount++;
						movesLeft--;
						if (ApplicationMidlet.isSoundOn && sfxEnabled) {
							soundPlayer.play();
						}
					}
				}
				// Bottom half moving up: the cell two rows above must be free, and the selected
				// cell is the one freed.
				if ((selectedVerticalCar == 4 || selectedVerticalCar == 8)
						&& GameCanvas.selectedRow > 1
						&& board[GameCanvas.selectedRow - 2][GameCanvas.selectedColumn] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					swapSecond = board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn];
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = 0;
					board[GameCanvas.selectedRow - 2][GameCanvas.selectedColumn] = swapSecond;
					board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn] = swapFirst;
					moveUpRequested = false;
					moveCount++;
					movesLeft--;
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
				moveUpRequested = false;
			}
		}
		if (moveDownRequested) {
			if (verticalReady
					&& released
					&& board[GameCanvas.selectedRow][GameCanvas.selectedColumn] != 0) {
				// Top half moving down needs row + 2 to be free, so the selected row can be at
				// most 3.
				if ((selectedVerticalCar == 3 || selectedVerticalCar == 7)) {
					if (GameCanvas.selectedRow < 4
							&& board[GameCanvas.selectedRow + 2][GameCanvas.selectedColumn] == 0) {
						swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
						swapSecond = board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn];
						board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = 0;
						board[GameCanvas.selectedRow + 2][GameCanvas.selectedColumn] = swapSecond;
						board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn] = swapFirst;
						moveDownRequested = false;
						moveCount++;
						movesLeft--;
						if (ApplicationMidlet.isSoundOn && sfxEnabled) {
							soundPlayer.play();
						}
					}
				}
				// Bottom half moving down: row + 1 must exist and be empty, and the top half's old
				// cell at row - 1 is cleared.
				if ((selectedVerticalCar == 4 || selectedVerticalCar == 8)
						&& GameCanvas.selectedRow < 5
						&& board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn] == 0) {
					swapFirst = board[GameCanvas.selectedRow][GameCanvas.selectedColumn];
					swapSecond = board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn];
					board[GameCanvas.selectedRow - 1][GameCanvas.selectedColumn] = 0;
					board[GameCanvas.selectedRow][GameCanvas.selectedColumn] = swapSecond;
					board[GameCanvas.selectedRow + 1][GameCanvas.selectedColumn] = swapFirst;
					moveDownRequested = false;
					moveCount++;
					movesLeft--;
					if (ApplicationMidlet.isSoundOn && sfxEnabled) {
						soundPlayer.play();
					}
				}
				moveDownRequested = false;
			}
		}
		cellX = boardLeft;
		cellY = boardTop;
		// Every cell, empty or not, advances cellX by one tile width, so each half lands in its
		// own cell.
		for (row = 0; row < rowCount; row++) {
			for (col = 0; col < colCount; col++) {
				// Each half code picks its car's sprite and frame. Code 0, or any code above 8,
				// draws nothing.
				if (board[row][col] == 1) {
					car3Sprite.setFrame(0);
					car3Sprite.setPosition(cellX, cellY);
					car3Sprite.paint(graphics);
				}
				if (board[row][col] == 2) {
					car3Sprite.setFrame(1);
					car3Sprite.setPosition(cellX, cellY);
					car3Sprite.paint(graphics);
				}
				if (board[row][col] == 3) {
					car1Sprite.setFrame(0);
					car1Sprite.setPosition(cellX, cellY);
					car1Sprite.paint(graphics);
				}
				if (board[row][col] == 4) {
					car1Sprite.setFrame(1);
					car1Sprite.setPosition(cellX, cellY);
					car1Sprite.paint(graphics);
				}
				if (board[row][col] == 5) {
					car4Sprite.setFrame(0);
					car4Sprite.setPosition(cellX, cellY);
					car4Sprite.paint(graphics);
				}
				if (board[row][col] == 7) {
					car2Sprite.setFrame(0);
					car2Sprite.setPosition(cellX, cellY);
					car2Sprite.paint(graphics);
				}
				if (board[row][col] == 8) {
					car2Sprite.setFrame(1);
					car2Sprite.setPosition(cellX, cellY);
					car2Sprite.paint(graphics);
				}
				if (board[row][col] == 6) {
					car4Sprite.setFrame(1);
					car4Sprite.setPosition(cellX, cellY);
					car4Sprite.paint(graphics);
				}
				cellX += tileSprite.getWidth();
			}
			cellY += tileSprite.getHeight();
			// boardMargins / 2 equals the boardLeft set in the constructor.
			cellX = boardMargins / 2;
		}
		// the level is solved once car4 reaches the exit cell
		if (board[2][4] == 5 && !exitReached && level < 11) {
			exitReached = true;
		}
		// The next-level image shows for 30 paint calls. On the 31st call the counter resets and
		// the level goes up.
		if (exitReached) {
			if (levelCompleteTimer < 30) {
				graphics.drawImage(GameCanvas.nextLevelImage, screenWidth / 2,
						screenHeight / 3, Graphics.VCENTER
								| Graphics.HCENTER);
				levelCompleteTimer++;
			} else {
				levelCompleteTimer = 0;
				exitReached = false;
				level++;
				levelAdvancing = true;
			}
		}
		// Loads the new level's layout and restores movesLeft. Once level reaches 11, no layout
		// matches, the solved board stays, and GameHud.showingMessage is set instead; the level <
		// 11 test in the win check keeps that board from triggering again.
		if (levelAdvancing) {
			movesLeft = 30;
			if (level == 2) {
				copyBoard(LevelLayouts.level2Layout);
			} else if (level == 3) {
				copyBoard(LevelLayouts.level3Layout);
			} else if (level == 4) {
				copyBoard(LevelLayouts.level4Layout);
			} else if (level == 5) {
				copyBoard(LevelLayouts.level5Layout);
			} else if (level == 6) {
				copyBoard(LevelLayouts.level6Layout);
			} else if (level == 7) {
				copyBoard(LevelLayouts.level7Layout);
			} else if (level == 8) {
				copyBoard(LevelLayouts.level8Layout);
			} else if (level == 9) {
				copyBoard(LevelLayouts.level9Layout);
			} else if (level == 10) {
				copyBoard(LevelLayouts.level10Layout);
			}
			if (level < 11) {
				showNextLevel = true;
			} else {
				GameHud.showingMessage = true;
			}
		}
		// Cleared on every call, so each level advances exactly once.
		levelAdvancing = false;
		// With an ad image loaded, the canvas switches to its ad state; either way the flag is
		// spent here.
		if (showNextLevel) {
			if (FullScreenAd.adImage != null) {
				GameCanvas.currentState = GameCanvas.stateAd;
			} else {
				showNextLevel = false;
			}
			showNextLevel = false;
		}
	}
}
