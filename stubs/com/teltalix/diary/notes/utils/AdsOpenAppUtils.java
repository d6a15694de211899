package com.teltalix.diary.notes.utils;

import android.app.Activity;

/**
 * Stand-in for the app-open ad network, which is not part of this build: nothing loads.
 */
public class AdsOpenAppUtils {
    private static AdsOpenAppUtils sharedInstance;

    public static synchronized AdsOpenAppUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdsOpenAppUtils();
        }
        return sharedInstance;
    }

    public void setupInterstitialAd(Activity activity) {
    }
}
