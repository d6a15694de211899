/*
 * Shows the account email in masked form plus two switches backed by preference keys, with a
 * banner ad. Each switch listener writes its new state at once. Turning the reminder on opens a
 * time picker: a pick stores TIME_EVERYDAY and schedules the daily reminder, while cancelling
 * turns the switch back off. The row buttons toggle the switches, so they go through the same
 * listeners. Dialogs still showing are dismissed in onDestroy.
 */
package com.teltalix.diary.notes.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tvProfile)
    TextView tvProfile;
    @BindView(R.id.swNotification)
    Switch swNotification;
    @BindView(R.id.swRemind)
    Switch swRemind;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;
    /**
     * Hold the most recently created dialogs so onDestroy can close them; each open replaces the
     * reference.
     */
    private Dialog dialogUpdateEmail, dialogSelectHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a showing dialog here avoids leaving its window attached to a destroyed
        // activity.
        if (dialogUpdateEmail != null && dialogUpdateEmail.isShowing())
            dialogUpdateEmail.dismiss();

        if (dialogSelectHour != null && dialogSelectHour.isShowing())
            dialogSelectHour.dismiss();
    }

    @SuppressLint("SetTextI18n")
    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);


        LockPattern lockPattern = PreferenceUtils.getInstance(this).getLockPattern();
        // With no stored lock pattern, the profile shows the "email not set" text in parentheses
        // instead of a masked email.
        if (lockPattern != null) {
            String email = lockPattern.email;
            tvProfile.setText(getString(R.string.acc_infomation) + "\n" + AppUtils.hidenEmail(email));
        } else {
            tvProfile.setText(getString(R.string.acc_infomation) + "\n(" + getString(R.string.email_not_set) + ")");
        }

        // The saved state is applied before the listener is attached, so loading it neither writes
        // back nor opens the hour dialog.
        swNotification.setChecked(PreferenceUtils.getInstance(this).getBoolean("SHOW_NOTIFICATION"));
        swNotification.setOnCheckedChangeListener((button, isChecked) -> {
            PreferenceUtils.getInstance(SettingsActivity.this).putBoolean("SHOW_NOTIFICATION", isChecked);
        });

        swRemind.setChecked(PreferenceUtils.getInstance(this).getBoolean("SHOW_NOTIFICATION_EVERYDAY"));
        swRemind.setOnCheckedChangeListener((button, isChecked) -> {
            PreferenceUtils.getInstance(SettingsActivity.this).putBoolean("SHOW_NOTIFICATION_EVERYDAY", isChecked);
            // Only switching on opens the picker; switching off just stores false, with no other
            // call made here.
            if (isChecked)
                showDialogHour();

        });
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrivacyPolicy:
                ((BaseApplication) getApplication()).setDontShowLock(true);
                openUrl("http://diary-app.example/policy");
                break;

            case R.id.btnNotification:
                // setChecked fires the switch's change listener, so tapping the row acts like
                // tapping the switch, including the hour dialog for the reminder.
                swNotification.setChecked(!swNotification.isChecked());
                break;

            case R.id.btnRemind:
                swRemind.setChecked(!swRemind.isChecked());
                break;

            case R.id.btnEditEmail:
                // A successful update refreshes the masked email shown in the profile; cancel
                // leaves the text as it was.
                dialogUpdateEmail = createDialogUpdateEmail(new OnUpdateEmailListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onUpdate(String email) {
                        tvProfile.setText(getString(R.string.acc_infomation) + "\n" + AppUtils.hidenEmail(email));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogUpdateEmail.show();
                break;

            case R.id.btnBack:
                this.onBackPressed();
                break;
        }
    }

    void showDialogHour() {
        PreferenceUtils pref = PreferenceUtils.getInstance(this);
        // The picker starts from TIME_EVERYDAY, stored as a millisecond string. On first use the
        // key is missing, so String.valueOf(System.currentTimeMillis()) is parsed and the picker
        // opens at the current time.
        dialogSelectHour = createDialogPickerTime(this, Long.parseLong(pref.getString("TIME_EVERYDAY", String.valueOf(System.currentTimeMillis()))), new OnDialogSelectHourListener() {
            @Override
            public void onGetHour(long timeMillis, int hour, int minutes) {
                // The picked time is stored for the next open of the picker, then the daily
                // reminder is scheduled from its hour and minutes.
                pref.putString("TIME_EVERYDAY", String.valueOf(timeMillis));
                setReminderNotifyEveryday(hour, minutes);
                showMessage(getString(R.string.succesfull));
                dialogSelectHour.dismiss();
            }

            @Override
            public void onCancel() {
                // Unchecking fires the swRemind listener, which stores false; because isChecked is
                // false there, the dialog does not reopen.
                swRemind.setChecked(false);
                dialogSelectHour.dismiss();
            }
        });
        dialogSelectHour.show();
    }
}
