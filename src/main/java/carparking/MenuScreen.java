/*
 * Draws an about screen with a privacy-policy link and a back icon, and keeps a selection over
 * three items: 0 top ad, 1 privacy policy, 2 bottom ad. Keys -1 and -2 step the selection with
 * wraparound, -5 opens the selected item's link through the owner's MIDlet, and -7 returns to
 * MainMenuCanvas.STATE_MENU. handlePointer maps tap regions to -5 without changing the selection,
 * so a tap opens whichever item is currently selected. drawMenu marks the selection with a bar.
 */
package carparking;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
   private MainMenuCanvas owner;
   int screenHeight;
   private int screenWidth;
   Font font;
   /**
    * Starts at 1, the privacy-policy item.
    */
   int selectedItem;
   /**
    * Index of the privacy item; the bottom ad is itemBase + 1.
    */
   private int itemBase;
   /**
    * With both entries of itemEnabled true, the selection range is 0 to 2.
    */
   private int firstItem;
   private int lastItem;
   private boolean[] itemEnabled;

   public MenuScreen(MainMenuCanvas owner) {
      this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.selectedItem = 1;
      this.itemBase = 1;
      this.itemEnabled = new boolean[]{true, true};
      this.owner = owner;
      this.screenHeight = owner.getHeight();
      this.screenWidth = owner.getWidth();
      if (this.itemEnabled[0]) {
         this.firstItem = 0;
      } else {
         this.firstItem = 1;
      }

      if (this.itemEnabled[1]) {
         this.lastItem = this.itemBase + 1;
      } else {
         this.lastItem = this.itemBase;
      }

   }

   final void drawMenu(Graphics graphics) {
      // Size is reread on every draw, so it follows the owner canvas if that changes.
      this.screenHeight = this.owner.getHeight();
      this.screenWidth = this.owner.getWidth();
      graphics.setColor(255, 255, 255);
      graphics.setFont(this.font);
      graphics.drawString("Winter Parking 3D", this.screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("Version: 1.0.0", this.screenWidth / 2, 55 + (this.font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("Developed By:", this.screenWidth / 2, 55 + (this.font.getHeight() + 5) * 2, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("Example Games", this.screenWidth / 2, 55 + (this.font.getHeight() + 5) * 3, Graphics.TOP | Graphics.HCENTER);
      graphics.setColor(255, 255, 255);
      // The link sits one font line plus 5 px above the 50 px bottom band.
      graphics.drawString("Read Privacy policy", this.screenWidth / 2, this.screenHeight - 50 - (this.font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
      graphics.drawImage(ImageUtil.backIcon, this.screenWidth - ImageUtil.backIcon.getWidth(), this.screenHeight - ImageUtil.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

      try {
         // Item 0 gets a 2 px yellow line at the top band edge and item 2 one at the bottom band
         // edge. Otherwise the link is underlined in white, the colour set just above. Exceptions
         // are swallowed.
         if (MainMenuCanvas.bottomAdImage != null && this.selectedItem == 0) {
            graphics.setColor(246, 234, 46);
            graphics.fillRect(0, 50 - MainMenuCanvas.adOffset, this.screenWidth, 2);
         } else if (MainMenuCanvas.topAdImage != null && this.selectedItem == this.itemBase + 1) {
            graphics.setColor(246, 234, 46);
            graphics.fillRect(0, this.screenHeight - 50 - 2 + MainMenuCanvas.adOffset, this.screenWidth, 2);
         } else {
            graphics.fillRect(this.screenWidth / 2 - this.font.stringWidth("Read Privacy policy") / 2, this.screenHeight - 50 - 5, this.font.stringWidth("Read Privacy policy"), 2);
         }
      } catch (Exception e) {
      }

   }

   protected final void handleAction(int keyCode) {
      switch (keyCode) {
         case -7:
            MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
            break;
         case -6:
            break;
         case -5:
            // A failed platformRequest only prints a line; the selection is kept.
            if (this.selectedItem == 0) {
               try {
                  this.owner.midlet.platformRequest(MainMenuCanvas.topAdLink);
               } catch (Exception e) {
                  System.out.println("Add");
               }
            } else if (this.selectedItem == 1) {
               try {
                  this.owner.midlet.platformRequest(Config.privacyUrl);
               } catch (Exception e) {
                  System.out.println("Add");
               }
            } else if (this.selectedItem == this.itemBase + 1) {
               try {
                  this.owner.midlet.platformRequest(MainMenuCanvas.bottomAdLink);
               } catch (Exception e) {
                  System.out.println("Add");
               }
            }
            break;
         case -2:
            // Wraps past lastItem back to firstItem, so 2 becomes 0.
            ++this.selectedItem;
            if (this.selectedItem > this.lastItem) {
               this.selectedItem = this.firstItem;
            }
            break;
         case -1:
            // Wraps below firstItem to lastItem, so 0 becomes 2.
            --this.selectedItem;
            if (this.selectedItem < this.firstItem) {
               this.selectedItem = this.lastItem;
            }
            break;
         default:
            break;
      }

   }

   protected final void handlePointer(int x, int y) {
      // Covers the bottom band, except the back-icon corner, so that corner reaches the last
      // branch.
      if (x > 0 && x < this.screenWidth && y > this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight() && y < this.screenHeight - ImageUtil.backIcon.getHeight() || x > 0 && x < this.screenWidth - ImageUtil.backIcon.getWidth() && y > this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight() && y < this.screenHeight) {
         this.handleAction(-5);
      } else if (y >= this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight() - (this.font.getHeight() + 5) && y < this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight()) {
         this.handleAction(-5);
      } else if (x > 0 && x < this.screenWidth && y > 0 && y < MainMenuCanvas.bottomAdImage.getHeight()) {
         this.handleAction(-5);
      } else if (x > this.screenWidth - ImageUtil.backIcon.getWidth() && y > this.screenHeight - ImageUtil.backIcon.getHeight()) {
         MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
      }
   }
}
