/*
 * Starts analytics, switches to full screen and prepares both interstitial ad helpers, then hands
 * off to LoadingActivity at once and finishes. It never sets a layout of its own.
 */
package com.teltalix.diary.notes.ui.activity.plash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.utils.AdsOpenAppUtils;
import com.teltalix.diary.notes.utils.AdsUtils;

public class PlashActivity extends BaseActivity {
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this);
        setFullScreenActivity();
        AdsOpenAppUtils.getSharedInstance().setupInterstitialAd(this);
        AdsUtils.getSharedInstance().setupInterstitialAd(this);
        startActivity(new Intent(this, LoadingActivity.class));
        // Removes this activity from the back stack so it is not shown again.
        finish();
    }
}
