/*
 * Runs every 500 ms for MainMenuCanvas. It repaints the menu, puts the default image and link back
 * into any empty banner slot, and on every 25th run asks for new ads.
 */
package carparking;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask
{
    private MainMenuCanvas menu;
    private int            tick   = 1;

    public AdRefreshTask( final MainMenuCanvas menu )
    {
	this.menu = menu;
    }

    public final void run()
    {
	menu.repaintNow();
	if ( MainMenuCanvas.bottomAdImage == null )
	{
	    MainMenuCanvas.bottomAdImage = menu.defaultAdImage;
	    MainMenuCanvas.bottomAdLink = "http://www.acmegames.example/";
	}
	if ( MainMenuCanvas.topAdImage == null )
	{
	    MainMenuCanvas.topAdImage = menu.defaultAdImage;
	    MainMenuCanvas.topAdLink = "http://www.acmegames.example/";
	}
	// tick starts at 1 and goes back to 1 after each refresh, so ads are requested every 25 runs,
	// about every 12.5 s.
	if ( tick % 25 == 0 )
	{
	    menu.refreshAds();
	    tick = 0;
	}
	tick++;
    }

}
