package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (the ad service is not rebuilt).
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
}
