/*
 * Shows the loading layout for three seconds, then opens one of three screens and closes itself. A
 * new timer starts on every resume and is cancelled on pause, so leaving and coming back restarts
 * the full wait. The target screen is read from PreferenceUtils only when the timer finishes.
 */
package com.teltalix.diary.notes.ui.activity.plash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.ui.activity.firstsecense.FirstSenceseActivity;
import com.teltalix.diary.notes.ui.activity.lock.LockedActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Replaced on each onResume and kept here so onPause can cancel the pending countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    void initTimer() {
        // Counts down 3000 ms with 100 ms ticks; the ticks do nothing, so only onFinish has an
        // effect.
        mCountDownTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // First-open takes priority; otherwise a stored lock pattern leads to the lock
                // screen, and with none the main screen opens with SHOW_ADS set. Each branch calls
                // finish so Back does not return here.
                if (PreferenceUtils.getInstance(LoadingActivity.this).isFirstOpen()) {
                    startActivity(new Intent(LoadingActivity.this, FirstSenceseActivity.class));
                    finish();
                }
                else {
                    if (PreferenceUtils.getInstance(LoadingActivity.this).getLockPattern() != null) {
                        startActivity(new Intent(LoadingActivity.this, LockedActivity.class));
                        finish();
                    }
                    else {
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class).putExtra("SHOW_ADS", true));
                        finish();
                    }
                }
            }
        }.start();
    }
}
