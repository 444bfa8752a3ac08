package carparking;

/**
 * Asks for a full-screen ad now and then, the first time after GameCanvas has given FullScreenAd
 * its screen size.
 */
final class AdLoader implements Runnable {

    private static final long PERIOD = 5000;
    private FullScreenAd ad;

    AdLoader(FullScreenAd ad) {
        this.ad = ad;
    }

    public final void run() {
        try {
            while (true) {
                Thread.sleep(PERIOD);
                ad.requestAd();
            }
        } catch (InterruptedException e) {
        }
    }
}
