/*
 * Shows a full-screen ad splash either before the main app starts or before the MIDlet exits.
 * startAds requests an ad through AdManager and starts a 500 ms timer, whose SplashTimerTask
 * animates the loading sprite and the scrolling text. adsReceived or adsReceivedError then either
 * shows the ad image with Click and Option commands, or leaves at once. The mainAppFirst flag, set
 * on each startAds call, decides whether leaving means startMainApp or midpStop. It also decides
 * whether the option menu offers Skip or Exit. Every automatic way out calls stopTimer.
 */
package carparking;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdManager;

public final class SplashScreen extends Canvas implements AdListener, CommandListener
{
    /**
     * Static, and replaced by a new AdManager on every startAds call.
     */
    private static AdManager     adManager;
    private Image                adImage        = null;
    private Command              clickCommand, exitCommand, skipCommand, optionCommand, altOptionCommand;
    private String               adLink;
    private String               splashText     = "Acme Games believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@acmelabs.example";
    /**
     * Package-visible because SplashTimerTask reads it when its 30-tick limit runs out.
     */
    boolean                      mainAppFirst   = true;
    ApplicationMidlet		 midlet;

    /**
     * Read by SplashTimerTask to size each scroll step; startAds and sizeChanged refresh it
     * together with height.
     */
    int                          width          = this.getWidth();
    // Screen Height parameters
    private int                  height         = this.getHeight();
    private Timer                timer;
    private Font                 font           = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
    int                          tickCount      = 0;
    /**
     * The text starts three quarters of the way across and moves left by width/12 on each tick.
     * With width 240 it starts at 180 and moves 20 per tick, so it reaches x 0 after 9 ticks.
     */
    public int                   scrollX        = width * 3 / 4;
    private Image                loadingImage;
    public Sprite                loadingSprite;
    /**
     * Twelve frames, matching the twelve equal columns the loading strip is cut into.
     */
    private int                  frameSequence[]  = new int[]
                                                   {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
	};

    public final void sizeChanged( final int w, final int h )
    {
	height = h;
	width = w;
    }

    public SplashScreen( final ApplicationMidlet midlet )
    {	
	this.midlet = midlet;
	try
	{
	    // The strip is scaled so that each of its 12 frames is about 14.6% of the screen width.
	    // For 240x320 that gives 35*12 = 420 px wide and 320*0.109375 = 35 px tall, so each frame
	    // is 35x35.
	    int loadingWidth = ( int ) ( width * ( 0.14583333333333334 ) ) * 12;
	    int loadingHeight = ( int ) ( height * ( 0.109375 ) );
	    loadingImage = Image.createImage( "/res/loading.png" );
	    loadingImage = ImageUtil.resizeImage( loadingImage, loadingWidth, loadingHeight );	    
	    loadingSprite = new Sprite( loadingImage, loadingImage.getWidth() / 12, loadingImage.getHeight() );
	    loadingSprite.setFrameSequence( frameSequence );
	}
	catch ( Exception ex )
	{
	   
	}	
    }

    public final void startAds( boolean mainAppFirst )
    {
	// Reset so every startAds call gets a fresh 30-tick limit in SplashTimerTask.
	tickCount = 0;
	this.width = this.getWidth();
	this.height = this.getHeight();
	this.mainAppFirst = mainAppFirst;
	adManager = new AdManager( midlet, Config.appId, width, height, this, Config.storeName, "true" );
	adManager.requestAds();
	// A timer is created only when none is running, so repeated calls don't stack tasks. The first
	// tick comes after 500 ms, then one every 500 ms until stopTimer.
	if ( timer == null )
	{
	    timer = new Timer();
	    timer.schedule( new SplashTimerTask( this ), 500, 500 );
	}

    }

    protected final void paint( Graphics g )
    {
	// The "nokia2" store swaps the colours to a white background with black text; every other
	// store gets black with white text.
	if(Config.storeName.equals("nokia2"))
	{
	    g.setColor( 255, 255, 255 );
	}
	else
	{
	    g.setColor( 0, 0, 0 );
	}
	g.fillRect( 0, 0, width, height );
	g.setFont( font );
	if(Config.storeName.equals("nokia2"))
	{
	    g.setColor( 0, 0, 0);
	}
	else
	{
	    g.setColor( 255, 255, 255 );
	}	
	
	// Once an ad image has arrived it is drawn centred in place of the scrolling text and the
	// loader.
	if ( adImage != null )
	{

	    g.drawImage( adImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER );
	}
	else
	{
	    g.drawString( splashText, scrollX, height / 3, Graphics.TOP | Graphics.LEFT );
	    // One frame is the strip width / 12, so this centres a single frame. With a 420x35 strip
	    // on 240x320, x = 120 - 210/12 = 103 and y = 160 - 17 = 143.
	    loadingSprite.setPosition( width / 2 - ( loadingImage.getWidth() / 2 ) / 12, height / 2 - loadingImage.getHeight() / 2 );
	    loadingSprite.paint( g );
	}
    }

    protected final void pointerPressed( int x, int y )
    {
	// Any tap inside the canvas opens the ad link, then the screen is repainted.
	if ( x < this.getWidth() && y < this.getHeight() )
	{
	    openAdLink();
	}
	repaint();
    }

    final void stopTimer()
    {
	// The null check lets stopTimer be called from several exit paths. Clearing the field lets a
	// later startAds create a new timer.
	if ( timer != null )
	{
	    timer.cancel();
	    timer = null;
	}
    }

    private void removeCommands()
    {
	// Clears every command this screen may have added, so the next set replaces the old one
	// instead of joining it. Failures are only logged.
	try
	{
	    this.removeCommand( clickCommand );
	    this.removeCommand( optionCommand );
	    this.removeCommand( skipCommand );
	    this.removeCommand( altOptionCommand );
	    this.removeCommand( exitCommand );
	}
	catch ( Exception ex )
	{
	    System.out.println( "Exception in showOptionMenu " + ex );
	}
    }

    public final void adsReceived( Vector result )
    {
	// Element 0 of the result holds the ad image and element 1 its link.
	adImage = ( Image ) result.elementAt( 0 );
	adLink = ( String ) result.elementAt( 1 );
	if ( adImage != null )
	{
	    // Both branches add Click plus an Option command. Which Option object is used tells
	    // commandAction whether the next menu offers Skip (start the main app) or Exit (stop the
	    // MIDlet).
	    if ( mainAppFirst )
	    {
		// Forces the ad to be painted before the commands change.
		this.repaint();
		this.serviceRepaints();
		removeCommands();
		clickCommand = new Command( "Click", Command.OK, 1 );
		optionCommand = new Command( "Option", Command.OK, 2 );
		this.addCommand( clickCommand );
		this.addCommand( optionCommand );
		this.setCommandListener( this );
	    }
	    else
	    {
		this.repaint();
		this.serviceRepaints();
		removeCommands();
		clickCommand = new Command( "Click", Command.OK, 1 );
		altOptionCommand = new Command( "Option", Command.OK, 2 );
		this.addCommand( clickCommand );
		this.addCommand( altOptionCommand );
		this.setCommandListener( this );
	    }
	    // The ad now stays until the user picks a command, so the 30-tick timeout must not close
	    // it.
	    stopTimer();
	}
	else
	{
	    // Without an ad image the splash is left at once, in the direction mainAppFirst gives.
	    if ( mainAppFirst )
	    {
		midlet.startMainApp();
	    }
	    else
	    {
		midlet.midpStop();
	    }
	    stopTimer();
	}
    }

    public final void adsReceivedError( int reason )
    {
	// An ad error is handled the same way as a missing ad image.
	if ( mainAppFirst )
	{
	    midlet.startMainApp();
	}
	else
	{
	    midlet.midpStop();
	}
	stopTimer();
    }

    public final void commandAction( Command c, Displayable s )
    {
	if ( c == clickCommand )
	{
	    openAdLink();
	}

	// Option swaps the menu for a single Skip command that starts the main app. The alternate
	// option swaps it for a single Exit command that stops the MIDlet.
	if ( c == optionCommand )
	{
	    this.repaint();
	    this.serviceRepaints();
	    removeCommands();
	    skipCommand = new Command( "Skip", Command.CANCEL, 3 );
	    this.addCommand( skipCommand );
	    this.setCommandListener( this );
	}
	if ( c == altOptionCommand )
	{
	    this.repaint();
	    this.serviceRepaints();
	    removeCommands();
	    exitCommand = new Command( "Exit", Command.EXIT, 3 );
	    this.addCommand( exitCommand );
	    this.setCommandListener( this );
	}
	if ( c == skipCommand )
	{
	    midlet.startMainApp();
	}

	if ( c == exitCommand )
	{
	    midlet.midpStop();
	}

    }

    private void openAdLink()
    {
	try
	{
	    // A failed platformRequest is only logged, and the splash stays on screen.
	    midlet.platformRequest( adLink );
	}
	catch ( ConnectionNotFoundException ex )
	{
	    System.out.println( "Exception commandAction : " + ex );
	}
    }

}
