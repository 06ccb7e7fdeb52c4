package com.dratarel.karatetechnique.utils;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Constant {
    /**
     * The API server; tests point it at their own.
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static final String ADS_OPTION_ADMOB = "Admob";
    public static final String ADS_OPTION_STARTAPP = "StartApp";
    public static String DEFAULT_ADS_TYPE = ADS_OPTION_ADMOB;

    public static InterstitialAd interstitialAd;
    public static StartAppAd startAppAd;
    public static int interstitialFailedToLoadCount = 0;
    public static int adCount = 0;

    /**
     * Prefs keys: the interstitial's ad unit id and the number of taps between two ads.
     */
    public static final String Interstitial = "Interstitial";
    public static final String AD_SHOW = "AD_SHOW";
    public static final int DefaultAdShow = 3;

    public static final String STR_IMAGE_POSITION_ID = "STR_IMAGE_POSITION_ID";
}
