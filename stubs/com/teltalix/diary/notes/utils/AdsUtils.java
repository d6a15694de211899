package com.teltalix.diary.notes.utils;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad network, which is not part of this build: no ad ever loads,
 * and showInterstitialAd reports the failure at once so every caller goes on.
 */
public class AdsUtils {
    private static AdsUtils sharedInstance;

    public static synchronized AdsUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdsUtils();
        }
        return sharedInstance;
    }

    public void setupInterstitialAd(Activity activity) {
    }

    public void showInterstitialAd(AdCloseListener listener) {
        listener.onAdFailed();
    }

    public interface AdCloseListener {
        void onAdClose();

        void onAdFailed();
    }
}
