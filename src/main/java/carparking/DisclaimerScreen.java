/*
 * Draws a fixed disclaimer as word-wrapped lines and sends the user's input back to the menu.
 * paint wraps the whole text again on every call, measuring each word in a small monospace font
 * against the screen width, then draws the lines below the top bar and adds the bar lines and the
 * back icon. Taps on the top or bottom bar go to handleKey's link case, while the back key or a
 * tap on the back icon sets MainMenuCanvas.currentState to the menu. Bar positions depend on
 * MainMenuCanvas.adOffset and on which bar images are loaded.
 */
package carparking;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {

    private MainMenuCanvas menu;
    int screenHeight = Config.screenHeight;
    private int screenWidth = Config.screenWidth;
    private int lineIndex;
    private int textY;
    private String disclaimerText = "The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private String[] textLines;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);


    public DisclaimerScreen(MainMenuCanvas owner) {
        this.menu = owner;
    }

    /**
     * Words are split at single spaces. Each word adds its width plus one space to lineLen, and a
     * word that would push a non-empty line past screenWidth starts the next line, with lineLen
     * reset to that word's width. Example: on a 100 px screen, a 90 px line plus a 20 px word and
     * a space exceeds 100, so the line is stored and the word opens a new one.
     */
    final void paint(Graphics g) {
        g.setColor(255, 255, 255);

        String nextWord = "";
        String pointString ="!";
        Vector texts = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        int index = disclaimerText.indexOf(' ');
        // A text without spaces is treated as one word that runs to the end.
        if (index == -1) {
            index = disclaimerText.length();
        }
        int lineLen = 0;
        int spaceLen = textFont.stringWidth(" ");
        while (index != -1) {
            String aWord = disclaimerText.substring(start, index);
            // nextWord is the single character after the current space. When it is "!", the
            // current word closes its line, and start = index + 2 skips both the space and the
            // "!".
            if (index < disclaimerText.length() - 3) {
                nextWord = disclaimerText.substring(index + 1, index + 2);

            }
            int subLen = textFont.stringWidth(aWord);
            lineLen += subLen;
            if (line.length() > 0) {
                lineLen += spaceLen;


            }
            if ((line.length() > 0 && lineLen > screenWidth) || pointString.equalsIgnoreCase(nextWord)) {
                if (pointString.equalsIgnoreCase(nextWord)) {
                    line.append(aWord);
                }
                texts.addElement(line.toString());
                line.setLength(0);
                if (!pointString.equalsIgnoreCase(nextWord)) {
                    line.append(aWord);
                }
                lineLen = subLen;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(aWord);
            }
            
            // Reaching the end of the text stops the loop, and the unfinished last line is added
            // after it.
            if (index == disclaimerText.length()) {
                break;
            }
            if (pointString.equalsIgnoreCase(nextWord)) {
                start = index + 2;

            } else {
                start = index + 1;
            }
            index = disclaimerText.indexOf(' ', start);
            if (index == -1) {
                index = disclaimerText.length();
            }
           

        }
        if (line.length() > 0) {
            texts.addElement(line.toString());

        }

        String[] result = new String[texts.size()];
        texts.copyInto(result);
        textLines = result;
        // Text starts 5 pixels below the top bar line at 50 - adOffset.
        textY = 55 - MainMenuCanvas.adOffset;
        lineIndex = 0;
        g.setFont(textFont);
        // Lines are drawn at x = 2, each one a font height below the one before.
        while (lineIndex < textLines.length) {
            
            g.drawString(textLines[lineIndex], 2, textY, 0);
            textY += textFont.getHeight();
            lineIndex++;
        }
        // Each bar line is drawn only when that bar's image is loaded, and any drawing error here
        // is dropped.
        try {
            if (MainMenuCanvas.topAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MainMenuCanvas.adOffset, screenWidth, 2);
            }
            if (MainMenuCanvas.bottomAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + MainMenuCanvas.adOffset, screenWidth, 2);
            }
        } catch (Exception e) {
        }
        
        // The back icon's top-left corner is placed so that the icon fills the bottom-right corner
        // of the screen.
        g.drawImage(ImageUtil.backIcon, screenWidth - ImageUtil.backIcon.getWidth(), screenHeight - ImageUtil.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int keyCode) {


        // -5 opens MainMenuCanvas.topAdLink through the platform, -7 returns to the menu, and the
        // other listed codes do nothing; a failed request only prints a line.
        switch (keyCode) {
            case -5:
                try {
                    menu.midlet.platformRequest(MainMenuCanvas.topAdLink);
                } catch (Exception e) {
                    System.out.println("Add");

                }
                break;


            case -7:
                MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
                break;
            case -6:

                break;
            case -2:
            case -1:
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // The bottom 50 px strip, apart from the back icon's corner, and the top 50 px both act as
        // key -5. The bottom test is two rectangles so that the corner itself falls through to the
        // last branch, which returns to the menu.
        if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - ImageUtil.backIcon.getHeight())
                || (x > 0 && x < screenWidth - ImageUtil.backIcon.getWidth() && y > screenHeight - 50 && y < screenHeight)) {
            handleKey(-5);
        } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
            handleKey(-5);
        } else if (x > screenWidth - ImageUtil.backIcon.getWidth() && y > screenHeight - ImageUtil.backIcon.getHeight()) {

            MainMenuCanvas.currentState = MainMenuCanvas.STATE_MENU;
        }
    }
}
