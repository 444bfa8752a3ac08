/*
 * Holds app-wide static settings: the 240x320 size the menu layout is scaled against, and the
 * store name and app id copied from ApplicationMidlet when the class loads.
 */
package carparking;

public final class Config
{
    public static int      screenWidth   = 240;
    public static int      screenHeight  = 320;
    public static String   websiteHost = "www.acmegames.example";
    public static String   storeName;
    public static String   appId;
    public static String   privacyUrl;

    static
    {
	int[] offsets = { 0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76 };
	storeName = ApplicationMidlet.store;
        appId = ApplicationMidlet.App_ID ;
	privacyUrl = "http://www.acmegames.example/privacy-policy.html";
    }
}
