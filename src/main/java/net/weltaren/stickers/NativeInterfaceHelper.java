/*
 * Loads the native library named keys once, when the class initialises, then exposes native
 * methods that each return a string from it.
 */
package net.weltaren.stickers;

public  class NativeInterfaceHelper {
    static {
        System.loadLibrary("keys");
    }

    public native String getProductionAPIKey();
    public native String getStagePromoAPIKey();
    public native String getGoogleAPIKey();
    public native String getSSLSHA();
    public native String getLocalAPIKey();
    public native String getStageAPIKey();
}
