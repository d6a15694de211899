/*
 * Lets the user pick a lock type from four tabs, each of which shows a different fragment in
 * R.id.fragmentContent. onCreate binds the views and reads the intent flag, then
 * initFragmentManager adds CharacterFragment and marks its tab active. After that, onClick resets
 * all tab styles, highlights the tapped tab and calls replace only when that tab's id differs from
 * activeID, which replace then updates. finishTask ends the flow after asking for an interstitial
 * ad, and the path it takes depends on typeIntent. The "don't use password" button clears the
 * stored lock and goes to PlashActivity.
 */
package com.teltalix.diary.notes.ui.activity.setpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.ui.activity.plash.PlashActivity;
import com.teltalix.diary.notes.ui.fragment.fingerprint.FingerprintFragment;
import com.teltalix.diary.notes.ui.fragment.keycode.KeyCodeFragment;
import com.teltalix.diary.notes.ui.fragment.lock_charactor.CharacterFragment;
import com.teltalix.diary.notes.ui.fragment.pattern.PatternFragment;
import com.teltalix.diary.notes.utils.AdsUtils;
import com.teltalix.diary.notes.utils.BiometricUtil;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class SetPasswordActivity extends BaseActivity {
    /**
     * Set in initFragmentManager, so replace must not be called before onCreate has run.
     */
    private FragmentManager fragmentManager;
    /**
     * Id of the tab whose fragment is showing, used to skip rebuilding the current fragment.
     */
    private int activeID;
    @BindView(R.id.btnCharacter)
    TextView btnCharacter;
    @BindView(R.id.btnPattern)
    TextView btnPattern;
    @BindView(R.id.btnNumber)
    TextView btnNumber;
    @BindView(R.id.btnFingerprint)
    TextView btnFingerprint;
    /**
     * Read from the "TYPE_INTENT_FORGOT_PASS" extra, with 0 when the extra is absent; finishTask
     * treats only 555 specially.
     */
    private int typeIntent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenActivity();
        setContentView(R.layout.activity_setpassword);
        // init must run first because initFragmentManager styles btnCharacter, which is null until
        // ButterKnife.bind has run.
        init();
        initFragmentManager();
    }

    protected void init() {
        ButterKnife.bind(this);
        typeIntent = getIntent().getIntExtra("TYPE_INTENT_FORGOT_PASS", 0);

        // A GONE view cannot be tapped, so the fingerprint tab cannot be reached when
        // BiometricUtil reports no support.
        if (!BiometricUtil.isSupportFinger(this)) {
            btnFingerprint.setVisibility(View.GONE);
        }

    }

    /**
     * With typeIntent 555, navigation waits for the ad: both a close and a failure restart
     * PlashActivity and finish. With any other value the listener does nothing, and the activity
     * finishes right away without waiting for the ad.
     */
    public void finishTask() {
        if (typeIntent == 555) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {
                    Log.e("Ads", "OnAds Close");
                    // CLEAR_TASK together with NEW_TASK empties the task, so PlashActivity becomes
                    // its root and Back cannot return here.
                    startActivity(new Intent(SetPasswordActivity.this, PlashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }

                @Override
                public void onAdFailed() {
                    Log.e("Ads", "OnAds Failed");
                    startActivity(new Intent(SetPasswordActivity.this, PlashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            });
        } else {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
            // Runs right after the ad is requested, not from a callback.
            this.finish();
        }

    }

    @OnClick
    void onClick(View view) {
        // Resetting all four tabs first leaves exactly one highlighted after a tab tap; for
        // btnDontUsePassword, all four end up plain before leaving.
        setDefaultStyleButton();
        switch (view.getId()) {
            case R.id.btnCharacter:
                btnCharacter.setBackgroundResource(R.drawable.tab_press);
                btnCharacter.setTextColor(Color.WHITE);
                // Tapping the active tab only restyles it, so the fragment showing keeps whatever
                // the user has entered.
                if (activeID != R.id.btnCharacter)
                    replace(new CharacterFragment(), R.id.btnCharacter);
                break;
            case R.id.btnPattern:
                btnPattern.setBackgroundResource(R.drawable.tab_press);
                btnPattern.setTextColor(Color.WHITE);
                if (activeID != R.id.btnPattern)
                    replace(new PatternFragment(), R.id.btnPattern);
                break;
            case R.id.btnNumber:
                btnNumber.setBackgroundResource(R.drawable.tab_press);
                btnNumber.setTextColor(Color.WHITE);
                if (activeID != R.id.btnNumber)
                    replace(new KeyCodeFragment(), R.id.btnNumber);
                break;
            case R.id.btnFingerprint:
                btnFingerprint.setBackgroundResource(R.drawable.tab_press);
                btnFingerprint.setTextColor(Color.WHITE);
                if (activeID != R.id.btnFingerprint)
                    replace(new FingerprintFragment(), R.id.btnFingerprint);

                break;

            case R.id.btnDontUsePassword:
                showMessage(getString(R.string.txt_dont_use_pass));
                // The stored lock is cleared before PlashActivity starts. Unlike finishTask, this
                // path starts PlashActivity without clearing the task.
                PreferenceUtils.getInstance(this).resetLockPatern();
                startActivity(new Intent(this, PlashActivity.class));
                finish();
                break;
        }
    }

    void setDefaultStyleButton() {
        btnCharacter.setBackgroundResource(R.drawable.tab_slector);
        btnCharacter.setTextColor(Color.parseColor("#636363"));

        btnFingerprint.setBackgroundResource(R.drawable.tab_slector);
        btnFingerprint.setTextColor(Color.parseColor("#636363"));

        btnNumber.setBackgroundResource(R.drawable.tab_slector);
        btnNumber.setTextColor(Color.parseColor("#636363"));

        btnPattern.setBackgroundResource(R.drawable.tab_slector);
        btnPattern.setTextColor(Color.parseColor("#636363"));
    }

    /**
     * Uses add rather than replace because the container is empty at this point. Setting activeID
     * to the character tab means a first tap on Character creates nothing.
     */
    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.fragmentContent, new CharacterFragment(), null);
        ft.commit();
        btnCharacter.setBackgroundResource(R.drawable.tab_press);
        btnCharacter.setTextColor(Color.WHITE);
        activeID = R.id.btnCharacter;

    }

    public void replace(Fragment fragment, int id) {
        // activeID is updated at once, while commit only schedules the swap to run later on the
        // main thread.
        activeID = id;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.fragmentContent, fragment);
        ft.commit();
    }
}
