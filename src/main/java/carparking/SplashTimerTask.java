/*
 * Runs every 500 ms for a SplashScreen. It advances the loading sprite and scrolls the text left,
 * and after 30 ticks starts the main app or stops the MIDlet, then stops the timer.
 */
package carparking;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask
{
    private SplashScreen splash;

    public SplashTimerTask( final SplashScreen splash )
    {
	this.splash = splash;
    }

    public final void run()
    {
	splash.loadingSprite.nextFrame();
	splash.tickCount++;
	splash.scrollX = splash.scrollX - splash.width / 12;
	if ( splash.tickCount >= 30 )
	{
	    if ( splash.mainAppFirst )
	    {
		splash.midlet.startMainApp();
	    }
	    else
	    {
		splash.midlet.midpStop();
	    }
	    splash.stopTimer();
	}
	splash.repaint();
	splash.serviceRepaints();
    }
}
