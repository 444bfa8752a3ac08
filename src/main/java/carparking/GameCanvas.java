/*
 * Runs the play screen of a car-parking puzzle on a full-screen canvas. The constructor scales
 * images to the configured screen size, builds the HUD, board and overlay, resets the game and
 * starts a timer whose task calls tick and repaint every 100 ms. Touches pass through
 * pointerPressed, which handles the back icon, the sound toggle and the ad bands and picks a car
 * on the 6x6 grid. pointerDragged then turns a swipe of 15 or more pixels into a move flag on
 * Board, and pointerReleased unpauses or marks the release. Most state is static and shared with
 * Board, GameHud and RepaintTask, so the timer thread and the UI event thread read and write the
 * same flags.
 */
package carparking;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Board;
import unnamed.Overlay;

public final class GameCanvas extends Canvas {
   /**
    * Set by the constructor and used to go back to the menu and to open ad links with
    * platformRequest.
    */
   public static ApplicationMidlet midlet;
   private Timer gameTimer;
   private static int screenWidth;
   private static int screenHeight;
   /**
    * Sound sprite frame: 0 with Board.sfxEnabled true, 1 with it false; tapping the sprite swaps
    * the two.
    */
   private int soundFrame;
   private FullScreenAd fullScreenAd;
   private GameHud hud;
   /**
    * Starts at 1 and reset returns it to 1; drawAdBars compares it with 0 and with lastLevel + 1.
    */
   public static int gameStep;
   /**
    * Shorter and longer screen side, handed to FullScreenAd.loadCloseIcons.
    */
   private static int minDimension;
   private static int maxDimension;
   private int lastLevel = 1;
   public static Image stripImage;
   private Sprite soundSprite;
   /**
    * False while the canvas size differs from Config; paint then draws only the orientation
    * message.
    */
   private static boolean sizeValid;
   /**
    * State codes set in the static block: play 1, options 2, ad 3; currentState picks what paint
    * draws and how taps are routed.
    */
   public static int statePlay;
   private static int stateOptions;
   public static int stateAd;
   public static int currentState;
   /**
    * Point of the last press accepted on the board; pointerDragged measures the swipe from here.
    */
   private int dragStartX;
   private int dragStartY;
   /**
    * Index 0 gates the top banner and index 1 the bottom banner; both start true.
    */
   private static boolean[] bannerVisible;
   /**
    * RepaintTask ticks only while this is true and paused is false; paint clears it when the size
    * is wrong, and reset sets it.
    */
   public static boolean running;
   public static boolean paused;
   public static boolean hintVisible;
   /**
    * Counts timer ticks while the hint shows; tick hides the hint at 40.
    */
   private int hintTimer;
   public static Image scoreImage;
   private static Image pauseImage;
   public static Image gameOverImage;
   public static Image gameWinImage;
   private static Image soundImage;
   private Board board;
   private Overlay background;
   /**
    * Grid cell under the last board press, computed in pointerPressed.
    */
   public static int selectedColumn;
   public static int selectedRow;
   public static Image nextLevelImage;

   /**
    * Relies on screenWidth and screenHeight already holding the Config size, which the static
    * block sets before any instance exists.
    */
   GameCanvas(ApplicationMidlet application) {
      this.setFullScreenMode(true);
      midlet = application;
      // For a 240x320 screen, minDimension becomes 240 and maxDimension 320.
      if (screenWidth < screenHeight) {
         minDimension = screenWidth;
         maxDimension = screenHeight;
      } else {
         minDimension = screenHeight;
         maxDimension = screenWidth;
      }

      this.fullScreenAd = new FullScreenAd(application);

      try {
         // The fractions scale to the screen: on 240x320 the score image is 240x261, and the
         // decorator images below are 200x80 with a 240x20 strip.
         scoreImage = ImageUtil.resizeImage(Image.createImage("/res/item/background/score.png"), screenWidth, (int)(screenHeight * 0.8166666666666667));
         ImageUtil.resizeImage(Image.createImage("/res/item/background/bg.png"), screenWidth, screenHeight);
         pauseImage = ImageUtil.resizeImage(Image.createImage("/res/item/decorator/pause.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.25));
         gameOverImage = ImageUtil.resizeImage(Image.createImage("/res/item/decorator/gameover.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.25));
         gameWinImage = ImageUtil.resizeImage(Image.createImage("/res/item/decorator/gamewin.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.25));
         stripImage = ImageUtil.resizeImage(Image.createImage("/res/item/decorator/strip.png"), screenWidth, (int)(screenHeight * 0.0625));
         nextLevelImage = ImageUtil.resizeImage(Image.createImage("/res/item/decorator/nextlevel.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.25));
      } catch (IOException e) {
         e.printStackTrace();
      }

      // Called after FullScreenAd is built because it needs the two dimensions computed above.
      this.fullScreenAd.loadCloseIcons(minDimension, maxDimension);
      this.initSound();
      this.hud = new GameHud(this);
      this.board = new Board(this);
      this.background = new Overlay(this);
      // reset runs after hud and board exist because it resets both.
      this.reset();
      if (this.gameTimer == null) {
         this.gameTimer = new Timer();
         // First run after 100 ms, then every 100 ms, so the 40-tick hint stays up for about four
         // seconds.
         this.gameTimer.schedule(new RepaintTask(this), 100L, 100L);
      }

   }

   /**
    * Returns to level 1 in the play state and shows the hint again with a fresh 40-tick countdown.
    */
   public final void reset() {
      gameStep = 1;
      this.soundFrame = 0;
      running = true;
      currentState = statePlay;
      paused = false;
      this.hintTimer = 0;
      hintVisible = true;
      // Done after the static flags so the HUD and board start from the same play state.
      this.hud.reset();
      this.board.reset();
      this.dragStartX = 0;
      this.dragStartY = 0;
   }

   /**
    * Any size other than the configured one blocks play; paint then shows the orientation message
    * instead of the game. Back at the configured size, a game not yet finished runs again.
    */
   protected final void sizeChanged(int width, int height) {
      if (width == Config.screenWidth && height == Config.screenHeight) {
         sizeValid = true;
         running = !GameHud.levelFinished;
      } else {
         sizeValid = false;
      }

   }

   /**
    * The sound image holds two frames side by side. On 240x320 the scaled image is 64x16 (32 << 1
    * wide, 5% of 320 high), so each sprite frame is 32x16.
    */
   private void initSound() {
      try {
         int frameWidth = (int)(screenWidth * 0.13333333333333333) << 1;
         int frameHeight = (int)(screenHeight * 0.05);
         soundImage = ImageUtil.resizeImage(Image.createImage("/res/item/gameobject/sound.png"), frameWidth, frameHeight);
      } catch (Exception e) {
      }

      this.soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());
   }

   /**
    * Stops the timer from ticking while the screen is hidden; a tap in the middle band clears
    * paused again in pointerReleased.
    */
   protected final void hideNotify() {
      super.hideNotify();
      paused = true;
   }

   protected final void paint(Graphics graphics) {
      if (!sizeValid) {
         // Clearing running here keeps RepaintTask from ticking until sizeChanged sees the
         // configured size again.
         running = false;
         int width = this.getWidth();
         int height = this.getHeight();
         graphics.setColor(25, 25, 25);
         graphics.fillRect(0, 0, width, height);
         graphics.setColor(255, 255, 255);
         // The four message lines sit 20 px apart from y = 55.
         graphics.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
         graphics.drawString("is not supported", width / 2, 55 + 20, Graphics.TOP | Graphics.HCENTER);
         graphics.drawString("Please switch back to", width / 2, 55 + 40, Graphics.TOP | Graphics.HCENTER);
         graphics.drawString("previous screen orientation", width / 2, 55 + 60, Graphics.TOP | Graphics.HCENTER);
      } else {
         graphics.setColor(25, 25, 25);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         // Clips to the configured size, so nothing is drawn outside it even if the canvas is
         // larger.
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(255, 255, 255);
         if (currentState == statePlay) {
            if (running) {
               Overlay.paint(graphics);
               this.board.paint(graphics);
               // The strip covers the top only once the hint has gone.
               if (!hintVisible) {
                  graphics.drawImage(stripImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               }

               if (hintVisible) {
                  // Centres the ready image in the band between the strip and the 50 px bottom
                  // band, shifted down by the strip height and up by half of Board.backgroundSize.
                  graphics.drawImage(Board.readyImage, this.board.backgroundMargins / 2, (screenHeight - 50 - stripImage.getHeight()) / 2 - Board.backgroundSize / 2 + stripImage.getHeight(), Graphics.TOP | Graphics.LEFT);
               }
            }

            // The pause image is hidden while the HUD shows results.
            if (paused && !GameHud.showResults) {
               graphics.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            // HUD, banners, sound icon and back icon are drawn after the board, so they stay on
            // top of it; the sound icon sits bottom-left and the back icon bottom-right.
            this.hud.paint(graphics);
            this.drawAdBars(graphics);
            this.soundSprite.setFrame(this.soundFrame);
            this.soundSprite.setPosition(0, screenHeight - this.soundSprite.getHeight());
            this.soundSprite.paint(graphics);
            graphics.drawImage(ImageUtil.backIcon, screenWidth - ImageUtil.backIcon.getWidth(), screenHeight - ImageUtil.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
         } else if (currentState == stateAd) {
            this.fullScreenAd.paint(graphics);
         }

      }
   }

   /**
    * Called by RepaintTask only while running and not paused. hintTimer grows only while the hint
    * shows and goes back to 0 at 40, so the equality test fires exactly once per showing.
    */
   public final void tick() {
      if (hintVisible) {
         ++this.hintTimer;
      }

      if (this.hintTimer == 40) {
         hintVisible = false;
         this.hintTimer = 0;
      }

   }

   /**
    * Any exception here, such as from an ad image that has not been loaded, is swallowed and ends
    * the remaining banner drawing for that frame.
    */
   private void drawAdBars(Graphics graphics) {
      try {
         if (gameStep == 0 && GameHud.showResults) {
            graphics.setColor(246, 234, 46);
            // The yellow line marks the top bar; it shifts up with adOffset.
            graphics.fillRect(0, 50 - MainMenuCanvas.adOffset, MainMenuCanvas.bottomAdImage.getWidth(), 2);
         }

         // lastLevel stays 1, so this bar appears when gameStep is 2.
         if (gameStep == this.lastLevel + 1) {
            graphics.setColor(246, 234, 46);
            graphics.fillRect(0, screenHeight - 50 - 2 + MainMenuCanvas.adOffset, MainMenuCanvas.topAdImage.getWidth(), MainMenuCanvas.topAdImage.getHeight());
         }

         if (bannerVisible[0] && GameHud.showResults) {
            // Anchored at its bottom edge, so with adOffset 0 the top banner ends 50 px from the
            // top.
            graphics.drawImage(MainMenuCanvas.topAdImage, 0, 50 - MainMenuCanvas.adOffset, Graphics.BOTTOM | Graphics.LEFT);
         }

         if (bannerVisible[1]) {
            graphics.drawImage(MainMenuCanvas.bottomAdImage, 0, screenHeight - 50 + MainMenuCanvas.adOffset, Graphics.TOP | Graphics.LEFT);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Checks run in order: back icon, sound sprite, top ad band, bottom ad band, then the board;
    * the first match wins.
    */
   protected final void pointerPressed(int x, int y) {
      if (x > screenWidth - ImageUtil.backIcon.getWidth() && y > screenHeight - ImageUtil.backIcon.getHeight()) {
         midlet.StartMenuScreen();
      } else if (x <= this.soundSprite.getX() || x >= this.soundSprite.getX() + this.soundSprite.getWidth() || this.soundFrame != 0 || y <= this.soundSprite.getY() || y >= this.soundSprite.getY() + this.soundSprite.getHeight()) {
         // True unless the tap lands strictly inside the sprite while soundFrame is 1; that case
         // falls to the else below and unmutes.
         if (x <= this.soundSprite.getX() || x >= this.soundSprite.getX() + this.soundSprite.getWidth() || this.soundFrame != 1 || y <= this.soundSprite.getY() || y >= this.soundSprite.getY() + this.soundSprite.getHeight()) {
            // The top band counts only while results show and uses the bottom ad image height as
            // its depth; it opens topAdLink.
            if (y <= MainMenuCanvas.bottomAdImage.getHeight() && GameHud.showResults) {
               System.out.println("Bottum ADS");
               paused = true;

               try {
                  midlet.platformRequest(MainMenuCanvas.topAdLink);
               } catch (Exception e) {
               }
            } else if (y >= screenHeight - MainMenuCanvas.bottomAdImage.getHeight()) {
               System.out.println("Bottum ADS");
               paused = true;

               try {
                  midlet.platformRequest(MainMenuCanvas.bottomAdLink);
               } catch (Exception e) {
               }
            } else if (running && currentState == statePlay && !hintVisible && !paused) {
               this.dragStartX = x;
               this.dragStartY = y;
               if (x > 0 && x < screenWidth) {
                  // Marks a press in progress; pointerReleased sets the flag back to true.
                  Board.released = false;
               }

               // The hit area spans six row and six column tiles from boardTop and half of
               // boardMargins.
               if (y > Board.boardTop && y < Board.boardTop + 6 * Board.tileSprite.getHeight() && x >= this.board.boardMargins / 2 && x < this.board.boardMargins / 2 + 6 * Board.tileSprite.getWidth()) {
                  // Cell = pixel offset / tile width. With boardMargins 20, tile width 36 and x =
                  // 100, the column is (100 - 10) / 36 = 2; the row also divides by tile width.
                  selectedColumn = (x - this.board.boardMargins / 2) / Board.tileSprite.getWidth();
                  selectedRow = (y - Board.boardTop) / Board.tileSprite.getWidth();
                  System.out.println("value of index " + selectedRow + " " + selectedColumn);
                  // Keeps the array index in range at the grid's last row and column.
                  if (selectedRow < 6 && selectedColumn < 6) {
                     System.out.println("drawtilesobject.temp[rowno][colno] +" + Board.board[selectedRow][selectedColumn]);
                     // Tiles 1, 2, 5 and 6 select a horizontal car
                     if (Board.board[selectedRow][selectedColumn] == 1 || Board.board[selectedRow][selectedColumn] == 2 || Board.board[selectedRow][selectedColumn] == 5 || Board.board[selectedRow][selectedColumn] == 6) {
                        Board.horizontalReady = true;
                        Board.verticalReady = false;
                        if (Board.board[selectedRow][selectedColumn] == 1) {
                           // The selected car id is the tile value itself.
                           Board.selectedHorizontalCar = 1;
                        } else if (Board.board[selectedRow][selectedColumn] == 5) {
                           Board.selectedHorizontalCar = 5;
                        } else if (Board.board[selectedRow][selectedColumn] == 2) {
                           Board.selectedHorizontalCar = 2;
                        } else if (Board.board[selectedRow][selectedColumn] == 6) {
                           Board.selectedHorizontalCar = 6;
                        }
                     }

                     // Tiles 3, 4, 7 and 8 select a vertical car
                     if (Board.board[selectedRow][selectedColumn] == 3 || Board.board[selectedRow][selectedColumn] == 4 || Board.board[selectedRow][selectedColumn] == 7 || Board.board[selectedRow][selectedColumn] == 8) {
                        Board.verticalReady = true;
                        Board.horizontalReady = false;
                        if (Board.board[selectedRow][selectedColumn] == 3) {
                           Board.selectedVerticalCar = 3;
                        } else if (Board.board[selectedRow][selectedColumn] == 4) {
                           Board.selectedVerticalCar = 4;
                        } else if (Board.board[selectedRow][selectedColumn] == 7) {
                           Board.selectedVerticalCar = 7;
                        } else if (Board.board[selectedRow][selectedColumn] == 8) {
                           Board.selectedVerticalCar = 8;
                        }
                     }
                  }

                  System.out.println("value of vertical " + Board.verticalReady + "horizontalstate" + Board.horizontalReady);
               }
            }
         } else {
            this.soundFrame = 0;
            Board.sfxEnabled = true;
         }
      } else {
         this.soundFrame = 1;
         Board.sfxEnabled = false;
      }

   }

   public final void pointerDragged(int x, int y) {
      // The drag area is bounded by Board.boardSize rather than six tiles, and drags are ignored
      // while a HUD message shows.
      if (running && !hintVisible && !GameHud.showingMessage && !paused && y > Board.boardTop && y < Board.boardTop + Board.boardSize && x > this.board.boardMargins / 2 && x < this.board.boardMargins / 2 + Board.boardSize) {
         // Swipe threshold is 15 px. Start x 100 and current x 118 give -18, so a right move is
         // requested. Horizontal tests come first, so a diagonal drag favours them when a
         // horizontal car is ready.
         if (this.dragStartX - x <= -15 && !Board.moveLeftRequested && Board.horizontalReady) {
            // The opposite direction flag is tested first, so both directions on one axis are
            // never requested together.
            Board.moveRightRequested = true;
         } else if (this.dragStartX - x >= 15 && !Board.moveRightRequested && Board.horizontalReady) {
            Board.moveLeftRequested = true;
         } else if (this.dragStartY - y >= 15 && !Board.moveDownRequested && Board.verticalReady) {
            Board.moveUpRequested = true;
            System.out.println("UP.....");
         } else if (this.dragStartY - y <= -15 && !Board.moveUpRequested && Board.verticalReady) {
            Board.moveDownRequested = true;
            System.out.println("DOWN.....");
         }
      }

   }

   protected final void pointerReleased(int x, int y) {
      if (sizeValid) {
         if (currentState == statePlay || currentState == stateOptions) {
            // A tap between the two 50 px bands while paused only unpauses; it is not treated as a
            // release.
            if (x > 0 && x < screenWidth && y > 50 && y < screenHeight - 50 && paused) {
               paused = false;
            } else if (running && x > 0 && x < screenWidth) {
               Board.released = true;
               System.out.println("realeased.........");
            }
         } else {
            // In the ad state all taps go to the full-screen ad.
            this.fullScreenAd.handlePointer(x, y);
         }

      }
   }

   static {
      // Runs before the constructor, so it sees the Config size; running starts false until reset
      // sets it.
      screenWidth = Config.screenWidth;
      screenHeight = Config.screenHeight;
      gameStep = 1;
      minDimension = 0;
      maxDimension = 0;
      sizeValid = true;
      statePlay = 1;
      stateOptions = 2;
      stateAd = 3;
      currentState = statePlay;
      bannerVisible = new boolean[]{true, true};
      running = false;
      paused = false;
      hintVisible = true;
   }
}
