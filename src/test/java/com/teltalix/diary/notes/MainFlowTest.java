/*
 * Robolectric tests of the launch path and the main menu. startApp drives the splash screen into
 * the loading screen, checks that nothing starts within 2.9 s and then returns whatever starts by
 * 3.1 s. The first test changes stored preferences between launches to steer that choice, and the
 * second taps each entry of the two main-screen lists and checks which activity each one starts.
 */
package com.teltalix.diary.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.draw.DrawingActivity;
import com.teltalix.diary.notes.ui.activity.draw.ListDrawActivity;
import com.teltalix.diary.notes.ui.activity.firstsecense.FirstSenceseActivity;
import com.teltalix.diary.notes.ui.activity.list_diary.ListDiaryActivity;
import com.teltalix.diary.notes.ui.activity.list_notes.ListNoteActivity;
import com.teltalix.diary.notes.ui.activity.lock.LockedActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.ui.activity.plash.LoadingActivity;
import com.teltalix.diary.notes.ui.activity.plash.PlashActivity;
import com.teltalix.diary.notes.ui.activity.reminder.ListReminderActivity;
import com.teltalix.diary.notes.ui.activity.setting.SettingsActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    /**
     * Preferences over the test's application; the first test depends on them starting with no
     * first-open flag and no lock pattern stored.
     */
    private final PreferenceUtils pref = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Launcher -> LoadingActivity -> after 3 s the screen the stored state asks for.
     */
    private Intent startApp() {
        // Setting up the splash screen starts the loading screen at once; the intent is read from
        // the shadow rather than launched.
        Activity plash = Robolectric.buildActivity(PlashActivity.class).setup().get();
        Intent loading = shadowOf(plash).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // Launched with the recorded intent so any extras the splash screen put on it arrive.
        Activity loadingActivity = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        // Idling 2900 ms and finding nothing started proves the delay is at least that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(loadingActivity).getNextStartedActivity());
        // The extra 200 ms brings the total to 3.1 s, past a 3 s delay, so the next screen should
        // now have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getNextStartedActivity consumes the intent; a null here makes the caller's getComponent
        // call fail the test.
        return shadowOf(loadingActivity).getNextStartedActivity();
    }

    @Test
    public void startOpensFirstRunThenLockThenMain() {
        // With nothing stored, the app routes to the first-run screen.
        assertEquals(FirstSenceseActivity.class.getName(), startApp().getComponent().getClassName());

        // Marking first open done and storing a lock pattern together make the launch route to the
        // lock screen.
        pref.setFirstOpen();
        pref.putLockPatten(new LockPattern("CHARACTER", "secret1", "me@mail.com"));
        assertEquals(LockedActivity.class.getName(), startApp().getComponent().getClassName());

        // With the lock pattern cleared, the launch goes to the main screen with SHOW_ADS set to
        // true.
        pref.resetLockPatern();
        Intent main = startApp();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(true, main.getBooleanExtra("SHOW_ADS", false));
    }

    @Test
    public void mainScreenOpensEachScreen() {
        // Started with SHOW_ADS true, as the launch path delivers it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("SHOW_ADS", true)).setup().get();
        RecyclerView quick = main.findViewById(R.id.rvQuickMenu);
        RecyclerView menu = main.findViewById(R.id.rvMenu);
        Class<?>[] quickScreens = {ListDiaryActivity.class, ListNoteActivity.class, ListReminderActivity.class};
        for (int i = 0; i < quickScreens.length; i++) {
            // Each click's intent is consumed right away, so the next getNextStartedActivity call
            // sees only the following click's start.
            quick.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(quickScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Class<?>[] menuScreens = {DrawingActivity.class, ListDrawActivity.class, LockedActivity.class, SettingsActivity.class};
        for (int i = 0; i < menuScreens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(menuScreens[i].getName(), next.getComponent().getClassName());
            // Position 2 opens the lock screen and must carry 999; the default of 1 makes a
            // missing extra fail.
            if (i == 2) {
                assertEquals(999, next.getIntExtra("TYPE_INTENT_TO_LOCK_ACT", 1));
            }
        }
    }
}
