// Stand-in for the Google Mobile Ads SDK's AdListener (ad services are not rebuilt here).
package com.google.android.gms.ads;

/**
 * Unlike the SDK's abstract AdListener, this one is concrete and has no opened or closed
 * callbacks.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
