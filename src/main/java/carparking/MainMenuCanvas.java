/*
 * Draws the main menu of five entries between a top and a bottom ad banner, and hosts the Help,
 * About and Disclaimer sub-screens. The static currentState decides what paint, keyPressed and the
 * pointer handlers work on. In menu state selectedIndex runs from 0 to itemCount+1: 0 and 6 are
 * the top and bottom ads, and 1 to 5 are the entries. AdManager callbacks store each ad's image
 * and link in static fields, falling back to a default image and link, and AdRefreshTask repaints
 * regularly and asks for new ads now and then. Layout follows the Config screen size; any other
 * size blocks input and shows an orientation notice.
 */
package carparking;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

public final class MainMenuCanvas extends Canvas implements AdListener
{
    public static int       STATE_MENU      = 1;
    private static int      STATE_HELP      = 2;
    private static int      STATE_ABOUT     = 3;
    private static int      STATE_DISCLAIMER = 4;
    private Timer           refreshTimer;
    /**
     * Static, so the current state is shared by every instance rather than kept per canvas.
     */
    public static int       currentState    = STATE_MENU;
    private int             screenHeight    = Config.screenHeight;
    private int             screenWidth     = Config.screenWidth;
    /**
     * Placeholders only: the constructor sets itemHeight from the button image and menuTop to
     * screenHeight/6.
     */
    private int             itemHeight      = 30;
    private int             itemGap         = 10;
    private int             itemCount       = 5;
    private int             menuTop         = 50;
    private int             selectedIndex   = 1;
    /**
     * Index 0 is the top banner and index 1 the bottom one. They decide whether the selection can
     * reach 0 or itemCount+1.
     */
    private boolean[]       adVisible       =
					    {
	    true, true
    };
    public static String    bottomAdLink    = "";
    public static String    topAdLink       = "";
    public static Image     bottomAdImage   = null;
    public static Image     topAdImage      = null;
    Image        defaultAdImage;
    /**
     * Pushes both banners 15 px toward the screen edges on short screens. The top ad's bottom edge
     * sits at 50-adOffset and the bottom ad starts at screenHeight-50+adOffset.
     */
    public static int       adOffset        = 0;
    private AdManager       adManager       = null;
    /**
     * Bounds of the wrap-around keyboard selection, set at the end of the constructor.
     */
    private int             firstIndex, lastIndex;
    private Image[]         itemImages      = new Image[itemCount];
    private Image[]         selectedItemImages = new Image[itemCount];
    ApplicationMidlet	    midlet;

    private final OverlayPanel      helpScreen;
    private final MenuScreen        aboutScreen;
    private final DisclaimerScreen  disclaimerScreen;
    public static Image helpImage;
    private SplashScreen            splashScreen;
    private boolean                 orientationOk;

    // Fonts
    private Font            menuFont        = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE );
    /**
     * Only row 0 is used. Label i belongs to the entry that selectedIndex i+1 selects.
     */
    private String[][]      menuLabels      =
					    {
	    {
	            "Start", "Disclaimer", "Help", "About", "Exit"
	    }
    };
    private static Image    backgroundImage, altBackgroundImage;

    // Constructor
    public MainMenuCanvas( ApplicationMidlet midlet )
    {
	this.setFullScreenMode( true );
	// The default Config height of 320 takes this branch: no gap between items and a small font.
	if ( screenHeight <= 320 )
	{
	    adOffset = 15;
	    itemGap = 0;
	    menuFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
	}
	else
	{
	    adOffset = 0;
	    itemGap = 5;
	    menuFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE );
	}
	orientationOk = true;

	new Preloader();
	splashScreen = new SplashScreen( midlet );
	this.midlet = midlet;
	helpScreen = new OverlayPanel( this );
	aboutScreen = new MenuScreen( this );
	disclaimerScreen = new DisclaimerScreen( this );

	// Ads are requested before loadImages. Because defaultAdImage is only set by loadImages, both
	// banners can be given the default only after that call.
	adManager = new AdManager( this.midlet, Config.appId, getWidth(), getHeight(), this, Config.storeName, "false" );
	adManager.requestAds();
	loadImages();
	bottomAdImage = topAdImage = defaultAdImage;
	topAdLink = "http://www.acmegames.example/";
	bottomAdLink = "http://www.acmegames.example/";

	// This needs loadImages to have succeeded. For 240x320 the button is 320*0.09375 = 30 px tall,
	// and menuTop is 320/6 = 53.
	itemHeight = itemImages[0].getHeight();
	menuTop = screenHeight / 6;

	// repaint regularly and refresh the ads now and then
	if ( refreshTimer == null )
	{
	    refreshTimer = new Timer();
	    // The first run comes after 5 s, then one every 500 ms.
	    refreshTimer.schedule( new AdRefreshTask( this ), 5000, 500 );
	}

	// With both banners visible the selection wraps between 0 and 6.
	if ( adVisible[0] )
	    firstIndex = 0;
	else
	    firstIndex = 1;
	if ( adVisible[1] )
	    lastIndex = itemCount + 1;
	else
	    lastIndex = itemCount;
    }

    public final void refreshAds()
    {
	adManager.requestAds();
    }

    /**
     * The same ad goes into both banner slots; a null image falls back to the default image and
     * link.
     */
    public final void adsReceived( Vector result )
    {
	bottomAdImage = ( Image ) result.elementAt( 0 );
	bottomAdLink = ( String ) result.elementAt( 1 );
	topAdImage = ( Image ) result.elementAt( 0 );
	topAdLink = ( String ) result.elementAt( 1 );
	if ( bottomAdImage == null )
	{
	    bottomAdImage = defaultAdImage;
	    bottomAdLink = "http://www.acmegames.example/";
	}
	if ( topAdImage == null )
	{
	    topAdImage = defaultAdImage;
	    topAdLink = "http://www.acmegames.example/";
	}
    }

    public final void adsReceivedError( int reason )
    {
	try
	{
	    bottomAdImage = defaultAdImage;
	    topAdImage = bottomAdImage;
	    bottomAdLink = "http://www.acmegames.example/";
	    topAdLink = "http://www.acmegames.example/";
	}
	catch ( Exception ex )
	{
	    ex.printStackTrace();
	}
    }

    protected final void sizeChanged( final int w, final int h )
    {
	// The layout holds only at the exact Config size. Any other size sets orientationOk false,
	// which makes paint show the notice and the input handlers do nothing.
	if ( ( w == Config.screenWidth ) && ( h == Config.screenHeight ) )
	{
	    orientationOk = true;
	}
	else
	{
	    orientationOk = false;
	}
    }

    private void loadImages()
    {
	try
	{
	    // The default ad is scaled to a full-width, 50 px band, the height the paint and tap code
	    // assume for banners.
	    defaultAdImage = Image.createImage( "/res/add.png" );
	    defaultAdImage = ImageUtil.resizeImage( defaultAdImage, screenWidth, 50 );
	    Image itemImage = Image.createImage( "/res/menu/1.png" );
	    // Buttons are 0.5833 of the screen width and 0.09375 of its height, which is 140x30 on
	    // 240x320.
	    itemImage = ImageUtil.resizeImage( itemImage, ( int ) ( screenWidth * ( 0.5833333333333334 ) ),
		    ( int ) ( screenHeight * ( 0.09375 ) ) );	    
	    Image selectedItemImage = Image.createImage( "/res/menu/1s.png" );
	    selectedItemImage = ImageUtil.resizeImage( selectedItemImage, ( int ) ( screenWidth * ( 0.5833333333333334 ) ),
		    ( int ) ( screenHeight * ( 0.09375 ) ) );	    

	    for ( int i = 0; i < itemCount; i++ )
	    {
		System.out.println( "Loading " + i );
	    	// Every entry shares the same two image objects; only the label drawn on top tells
	    	// them apart.
	    	itemImages[i] = itemImage;
		selectedItemImages[i] = selectedItemImage;
	    }
	    
	    backgroundImage = Image.createImage( "/res/background.png" );
	    backgroundImage = ImageUtil.resizeImage( backgroundImage, screenWidth, screenHeight );
	    
	    altBackgroundImage = Image.createImage( "/res/bg3.png" );
	    altBackgroundImage = ImageUtil.resizeImage( altBackgroundImage, screenWidth, screenHeight );

	}
	catch ( Exception ex )
	{
	    System.out.println( ex.toString() );
	}
	// The help image is loaded in its own try, so a failure there doesn't affect the menu images.
	// It is scaled to screenHeight-100, which is 220 on a 320 screen.
	try
	{
	    helpImage = Image.createImage( "/res/item/decorator/help.png" );
	    helpImage = ImageUtil.resizeImage( helpImage, screenWidth, screenHeight-100 );
	}
	catch ( IOException ex )
	{
	    ex.printStackTrace();
	}

    }

    public final void paint( Graphics g )
    {	
	if ( !orientationOk )
	{
	    int canvasWidth = this.getWidth();
	    int canvasHeight = this.getHeight();
	    g.setColor( 25, 25, 25 );
	    g.fillRect( 0, 0, canvasWidth, canvasHeight );
	    g.setColor( 255, 255, 255 );
	    g.drawString( "screen orientation change", canvasWidth / 2, 55, Graphics.TOP | Graphics.HCENTER );
	    g.drawString( "is not supported", canvasWidth / 2, 75, Graphics.TOP | Graphics.HCENTER );
	    g.drawString( "Please switch back to", canvasWidth / 2, 95, Graphics.TOP | Graphics.HCENTER );
	    g.drawString( "previous screen orientation", canvasWidth / 2, 115, Graphics.TOP | Graphics.HCENTER );
	    return;
	}

	g.setColor( 255, 255, 255 );
	g.fillRect( 0, 0, screenWidth, screenHeight );

	if ( currentState == STATE_MENU )
	{
	    g.drawImage( backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
	}
	else
	{
	    g.drawImage( altBackgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
	}

	try
	{
	    // These highlight a selected ad. The top gets a 2 px line at y = 50-adOffset, just under
	    // its banner. The bottom fill starts 2 px above where the bottom ad is drawn, so after the
	    // ad covers it only a 2 px strip shows; with adOffset 15 on 320 the fill is at 283 and the
	    // ad at 285.
	    if ( ( selectedIndex == 0 ) )
	    {
		g.setColor( 246, 234, 46 );
		g.fillRect( 0, 50 - adOffset, bottomAdImage.getWidth(), 2 );
	    }
	    if ( selectedIndex == itemCount + 1 )
	    {
		g.setColor( 246, 234, 46 );
		g.fillRect( 0, screenHeight - 50 - 2 + adOffset, topAdImage.getWidth(), topAdImage.getHeight() );
	    }
	    if ( adVisible[0] )
		g.drawImage( topAdImage, 0, 50 - adOffset, Graphics.BOTTOM | Graphics.LEFT );
	    if ( adVisible[1] )
		g.drawImage( bottomAdImage, 0, screenHeight - 50 + adOffset, Graphics.TOP | Graphics.LEFT );
	}
	catch ( Exception e )
	{
	}

	// Resets the clip to the full screen before the menu or the sub-screen draws.
	g.setClip( 0, 0, screenWidth, screenHeight );
	g.setColor( 255, 255, 255 );
	// Draw menu
	if ( currentState == STATE_MENU )
	{
	    int y = menuTop;
	    for ( int i = 0; i < itemCount; i++ )
	    {
		if ( selectedIndex == i + 1 )
		{
		    g.drawImage( selectedItemImages[i], ( ( screenWidth / 2 ) ), y, Graphics.TOP | Graphics.HCENTER );
		}
		else
		{
		    g.drawImage( itemImages[i], ( ( screenWidth / 2 ) ), y, Graphics.TOP | Graphics.HCENTER );
		}

		g.setFont( menuFont );
		g.setColor( 255, 255, 255 );
		// Centres the label vertically on its button: button top + half the button height - half
		// the font height.
		g.drawString( menuLabels[0][i], ( ( screenWidth / 2 ) ),
		        ( y + itemImages[0].getHeight() / 2 ) - menuFont.getHeight() / 2,
		        Graphics.TOP | Graphics.HCENTER );
		// The row pitch is itemHeight + itemGap. On 240x320 that is 30 + 0, so rows start at 53,
		// 83, 113, 143 and 173.
		y += itemGap;
		y += itemHeight;
	    }
	}
	// Help
	else if ( currentState == STATE_HELP )
	{
	    helpScreen.paint( g );
	}
	// About
	else if ( currentState == STATE_ABOUT )
	{
	    aboutScreen.drawMenu( g );
	}
	// Disclaimer
	else if ( currentState == STATE_DISCLAIMER )
	{
	    disclaimerScreen.paint( g );
	}
    }

    /**
     * Blocks until the pending paint has finished. Input handlers and AdRefreshTask use it so
     * changes show at once.
     */
    public final void repaintNow()
    {
	repaint();
	serviceRepaints();
    }

    protected final void keyPressed( int key )
    {
	if ( orientationOk )
	{
	    if ( currentState == STATE_MENU )
	    {
		System.out.println( "selectedMenu =" + selectedIndex );
		switch ( key )
		{
		case -5:// FIRE
		    if ( selectedIndex == 0 )// ADS
		    {
			openTopAdLink();
		    }
		    else if ( selectedIndex == 1 )// Game Start
		    {
                            ApplicationMidlet.ScreenNo = 3;
                            midlet.StartGameScreen();                            
		    }
		    else if ( selectedIndex == 2 )// Disclaimer
		    {
			currentState = STATE_DISCLAIMER;
		    }
		    else if ( selectedIndex == 3 )// Help
		    {
			currentState = STATE_HELP;
		    }
		    else if ( selectedIndex == 4 )// About
		    {
			currentState = STATE_ABOUT;
		    }
		    else if ( selectedIndex == 5 )// Exit
		    {
			// Exit runs the splash with mainAppFirst false, so the splash ends in midpStop instead
			// of starting the main app.
			splashScreen.startAds( false );
			Display.getDisplay(midlet).setCurrent( splashScreen );
		    }
		    else if ( selectedIndex == 6 )// ADS
		    {
			openBottomAdLink();
		    }
		    break;
		case -1:// UP
		    // Wraps around: with both banners visible, moving up from 0 goes to 6, and moving down
		    // from 6 goes to 0.
		    selectedIndex--;
		    if ( selectedIndex < firstIndex )
			selectedIndex = lastIndex;
		    break;

		case -2:// DOWN
		    selectedIndex++;
		    if ( selectedIndex > lastIndex )
			selectedIndex = firstIndex;
		    break;
		}
	    }

	    else if ( currentState == STATE_HELP )
	    {
		helpScreen.handleKey( key );
	    }

	    else if ( currentState == STATE_ABOUT )
	    {
		aboutScreen.handleAction( key );
	    }
	    else if ( currentState == STATE_DISCLAIMER )
	    {
		disclaimerScreen.handleKey( key );
	    }
	    repaintNow();
	}// orientationOk
    }

   

    private void openTopAdLink()
    {
	try
	{
	    midlet.platformRequest( topAdLink );
	}
	catch ( Exception ex )
	{
	    System.out.println( "Add" );
	}
    }

    private void openBottomAdLink()
    {
	try
	{
	    midlet.platformRequest( bottomAdLink );
	}
	catch ( Exception ex )
	{
	    System.out.println( "Add" );
	}
    }

    protected final void pointerPressed( int x, int y )
    {
	if ( orientationOk )
	{
	    System.out.println( "menu X = " + x + " y = " + y );
	    if ( currentState == STATE_MENU )
	    {
		// On 240x320 with adOffset 15, taps above y 35 pick the top ad and taps at 285 or below
		// pick the bottom ad. Taps above or below the rows get -1. Otherwise the row is worked
		// out: y = 100 gives (100-53)/30+1 = 2, Disclaimer. keyPressed(-5) then acts on it at
		// once; an index outside 0 to 6 matches no branch, so nothing opens.
		if ( y < 50 - adOffset )
		{
		    System.out.println( "Top ADS" );
		    selectedIndex = 0;
		}
		else if ( y >= screenHeight - 50 + adOffset )
		{
		    System.out.println( "Bottum ADS" );
		    selectedIndex = itemCount + 1;
		}
		else if ( y < menuTop || y >= menuTop + itemCount * ( itemHeight + itemGap ) )
		{
		    selectedIndex = -1;
		}
		else
		{
		    selectedIndex = ( y - menuTop ) / ( itemHeight + itemGap ) + 1;
		    System.out.println( "selectedMenu = " + selectedIndex );
		}
		this.keyPressed( -5 );
	    }
	    else if ( currentState == STATE_HELP )
	    {
		// In Help and Disclaimer, taps on the ad bands are only logged.
		if ( y < bottomAdImage.getHeight() )
		{
		    System.out.println( "Top ADS" );
		}
		else if ( y >= helpScreen.screenHeight - bottomAdImage.getHeight() )
		{
		    System.out.println( "Bottum ADS" );
		}
	    }
	    else if ( currentState == STATE_ABOUT )
	    {
		// Only the selection is set on press. pointerReleased then hands the release to
		// aboutScreen.handlePointer. Item 1 is the band one font line plus 5 px tall just above the
		// bottom ad.
		if ( y < bottomAdImage.getHeight() )
		{
		    System.out.println( "Top ADS" );
		    aboutScreen.selectedItem = 0;
		}
		else if ( y >= aboutScreen.screenHeight - bottomAdImage.getHeight() )
		{
		    System.out.println( "Bottum ADS" );
		    aboutScreen.selectedItem = 2;
		}
		else if ( y >= aboutScreen.screenHeight - bottomAdImage.getHeight() - ( aboutScreen.font.getHeight() + 5 )
		        && y < aboutScreen.screenHeight - bottomAdImage.getHeight() )
		{
		    System.out.println( "HyperLink" );
		    aboutScreen.selectedItem = 1;
		}
	    }
	    else if ( currentState == STATE_DISCLAIMER )
	    {
		if ( y < 50 )
		{
		    System.out.println( "Top ADS" );
		}
		else if ( y >= disclaimerScreen.screenHeight - 50 )
		{
		    System.out.println( "Bottum ADS" );
		}
	    }
	    repaintNow();
	}// orientationOk

    }

    protected final void pointerReleased( int x, int y )
    {
	if ( orientationOk )
	{
	    // In menu state the press has already acted, so the release is ignored.
	    if ( currentState == STATE_MENU )
	    {

	    }

	    else if ( currentState == STATE_HELP )
	    {
		helpScreen.handlePointer( x, y );
	    }

	    else if ( currentState == STATE_ABOUT )
	    {
		aboutScreen.handlePointer( x, y );
	    }
	    else if ( currentState == STATE_DISCLAIMER )
	    {
		disclaimerScreen.handlePointer( x, y );
	    }
	    repaintNow();
	}// orientationOk
    }

    protected final void pointerDragged( int x, int y )
    {
	if ( orientationOk )
	{
	    repaintNow();
	}// orientationOk
    }
}
