package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (the ad service is not rebuilt): each callback does nothing.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
