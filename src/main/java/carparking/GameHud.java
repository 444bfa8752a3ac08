/*
 * Draws the in-game bar with moves and level, then runs the end-of-level sequence from inside
 * paint. When moves run out, a game-over or win image shows for 30 paint calls. After that the
 * level counts as finished, the high score is saved, the rate-me check runs once, and the results
 * panel or a full-screen ad follows. Its state is held in static fields shared with FullScreenAd
 * and GameCanvas, so reset must run before each new game. The high score is read back from
 * SettingsStore on every paint call.
 */
package carparking;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Board;

public final class GameHud{
    
    private GameCanvas game;
    private static int screenWidth = Config.screenWidth;
    private static int screenHeight = Config.screenHeight;
    
   

    private static Font smallFont	= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font mediumFont	= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static boolean showResults=false;
    
    private static int highScore=0;
    private static int currentScore=0;
    private static int messageTicks=0;
    private static int rateMeState=0;
    public static boolean showingMessage=false;
    public static boolean levelFinished=false;
    /** Creates a new instance of GameHud */
    public GameHud(GameCanvas game) {
        this.game=game;
        reset();
    }
    
    public final void reset(){
        showResults=false;
        levelFinished=false;
        highScore=0;
        currentScore=0;
        messageTicks=0;
        rateMeState=0;
        showingMessage=false;
    }
    
   
    public final void paint(Graphics g) {
        // The moves and level bar is hidden while the hint is visible or the game is paused.
        if(!GameCanvas.hintVisible&&!GameCanvas.paused){
        g.setFont(mediumFont);
        g.setColor(0,128,0);
        g.drawString("Moves :", (smallFont.getHeight()/2), 0 ,  Graphics.LEFT|Graphics.TOP);
        g.drawString(Board.movesLeft+" ", (screenWidth/2-Board.tileSprite.getWidth()) ,  0,  Graphics.LEFT|Graphics.TOP);
        g.setFont(mediumFont);
        g.setColor(0,128,0);
        g.drawString("Level ::", (screenWidth/2) ,  0,  Graphics.LEFT|Graphics.TOP);
        g.drawString(Board.level+" ", (screenWidth-Board.tileSprite.getWidth()) ,  0 ,  Graphics.LEFT|Graphics.TOP);
        }
        // This test runs on every paint, so while moves stay at 0 the message turns on again each
        // frame, and once messageTicks reaches 30 the else branch repeats.
        if(Board.movesLeft<=0)
            showingMessage=true;
        if (showingMessage) {
            if (messageTicks < 30) {
                // Levels below 11 show the game-over image; level 11 and above show the win image.
                if (Board.level < 11) {
                
                    g.drawImage(GameCanvas.gameOverImage, screenWidth/2, screenHeight/3, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.drawImage(GameCanvas.gameWinImage, screenWidth/2, screenHeight/3, Graphics.HCENTER | Graphics.VCENTER);
                }
                messageTicks++;
            } else {
                showingMessage = false;
                levelFinished=true;

                GameCanvas.running = false;
            }
        }
        
        if (Board.level > 1) {
            // The score drops by 10 per move: 30 moves give (400 - 30) * 10 = 3700. On level 1 the
            // score is not recomputed and keeps its last value, which is 0 after reset.
            currentScore = (400 - Board.moveCount) * 10;
        }
        String maxscore = SettingsStore.read("HighScore");
        // An empty stored value counts as no high score, while a value that fails to parse leaves
        // highScore at its value from the previous frame.
        if(maxscore.length()==0)
            highScore=0;
        else
        {
            try{
                highScore=Integer.parseInt(maxscore);
            }
            catch(NumberFormatException e){
                
            }
        }
            
           
        // Only a finished game's score is kept; mid-level it is still falling.
        if(levelFinished&&(highScore<=currentScore||highScore==0)){
            highScore=currentScore;
            SettingsStore.write("HighScore", ""+highScore);
            }
        
        
        
        // Setting rateMeState to 2 makes this block run once per game, and reset sets it back to
        // 0.
        if(levelFinished&&rateMeState<=0){
            System.out.println("checkkkkkkkkkkkkk");
            GameCanvas.midlet.checkRateMe();
            rateMeState=2;
             // With an ad loaded the ad state is set first and results wait until the ad is
             // closed, since FullScreenAd sets showResults then.
             if(FullScreenAd.adImage!=null) {
                GameCanvas.currentState=GameCanvas.stateAd;
            }
            else
            showResults=true;
        }
        // While the results are shown, every frame keeps the game stopped, resets gameStep and
        // stores the current score if it beats the high score.
        if (showResults) {
            GameCanvas.running = false;

            if (currentScore > highScore) {
                highScore = currentScore;
                SettingsStore.write("HighScore",""+highScore);
            }

            GameCanvas.gameStep = 0;
            g.setFont(smallFont);
            g.setColor(255, 255, 255);
            g.drawImage(GameCanvas.scoreImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                    | Graphics.VCENTER);
            // The high score is drawn a quarter of the image height below the centre, and the
            // current score a ninth of it above.
            g.drawString("" + highScore,screenWidth / 2, screenHeight / 2 + GameCanvas.scoreImage.getHeight() / 4,Graphics.TOP | Graphics.HCENTER);
            g.drawString(""+currentScore,screenWidth / 2, screenHeight / 2 - GameCanvas.scoreImage.getHeight() / 9,
                    Graphics.TOP | Graphics.HCENTER);
        }
        
        
       
    }
    
}
