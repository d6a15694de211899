/*
 * Builds the home screen from two lists: a horizontal quick menu and a vertical menu. Each list
 * maps a tapped position to the activity it starts. If the launching intent carries SHOW_ADS set
 * to true, an interstitial ad is requested after the lists are set up, and both its close and
 * failure callbacks do nothing. Positions are hard-coded in openQuickMenu and openMenu, so
 * reordering the adapters' items has to be matched in the switch cases.
 */
package com.teltalix.diary.notes.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.AdapterQuickMenu;
import com.teltalix.diary.notes.adapter.CustomMenuAdapter;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.ui.activity.draw.DrawingActivity;
import com.teltalix.diary.notes.ui.activity.draw.ListDrawActivity;
import com.teltalix.diary.notes.ui.activity.list_diary.ListDiaryActivity;
import com.teltalix.diary.notes.ui.activity.list_notes.ListNoteActivity;
import com.teltalix.diary.notes.ui.activity.lock.LockedActivity;
import com.teltalix.diary.notes.ui.activity.reminder.ListReminderActivity;
import com.teltalix.diary.notes.ui.activity.setting.SettingsActivity;
import com.teltalix.diary.notes.utils.AdsUtils;

/**
 * Main screen: the quick menu opens the diary, the notes and the reminders; the menu below opens
 * the drawing screen, the drawings, the password and the settings. Positions follow the lists of
 * AppConstants.getQuickMenu and AppConstants.lstMenu.
 */
public class MainActivity extends BaseActivity {
    /**
     * Kept as a field because the click lambda reads lstCustomMenu from it to turn the tapped item
     * back into a position.
     */
    private CustomMenuAdapter mCustomMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // getBooleanExtra falls back to false, so an intent without the extra shows no ad.
        if (getIntent().getBooleanExtra("SHOW_ADS", false)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }
    }

    protected void init() {
        RecyclerView rvQuickMenu = findViewById(R.id.rvQuickMenu);
        rvQuickMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter is given openQuickMenu as its click callback, which receives the tapped
        // position directly.
        rvQuickMenu.setAdapter(new AdapterQuickMenu(this, this::openQuickMenu));

        RecyclerView rvMenu = findViewById(R.id.rvMenu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The lambda reads mCustomMenuAdapter only when a tap happens, which is after the
        // assignment. indexOf returns the first equal item, or -1 if the item is absent; -1
        // matches no case in openMenu, so that tap does nothing.
        mCustomMenuAdapter = new CustomMenuAdapter(this, customMenu -> openMenu(mCustomMenuAdapter.lstCustomMenu.indexOf(customMenu)));
        rvMenu.setAdapter(mCustomMenuAdapter);
    }

    void openQuickMenu(int position) {
        // Any position outside 0 to 2 matches no case and starts nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, ListDiaryActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ListNoteActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, ListReminderActivity.class));
                break;
        }
    }

    void openMenu(int position) {
        switch (position) {
            case 0:
                // Without TYPE_INTENT_DRAW the drawing is saved into a new note.
                startActivity(new Intent(this, DrawingActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ListDrawActivity.class));
                break;
            case 2:
                // The current lock is asked first; unlocking then opens SetPasswordActivity.
                startActivity(new Intent(this, LockedActivity.class).putExtra("TYPE_INTENT_TO_LOCK_ACT", 999));
                break;
            case 3:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }
}
