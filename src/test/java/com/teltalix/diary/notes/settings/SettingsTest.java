/*
 * Robolectric tests that drive the settings screen reached through the main menu, the daily alarm
 * receiver and the boot broadcast, then check the stored preferences, the scheduled alarm and the
 * posted notifications. The helpers work together: openSettings walks from MainActivity to
 * SettingsActivity, click and idle run queued main-looper work after each tap, dailyAlarm checks
 * that the next scheduled alarm targets AlarmManagerReceiver with the show-notification action,
 * and assertDueNextAt checks that it fires within the coming day at the wanted hour and minute.
 */
package com.teltalix.diary.notes.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.receiver.AlarmManagerReceiver;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.ui.activity.setting.SettingsActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Settings, the daily diary notification, and the daily time re-armed after a reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assertions read stored values back through pref rather than through the views, so they check
     * what the screens actually saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceUtils pref = PreferenceUtils.getInstance(app);

    @Test
    public void settingsFromMainScreen() {
        // The profile line must show only the domain of the stored email and hide its local part,
        // so here "@mail.com" must appear and "johnny" must not.
        pref.putLockPatten(new LockPattern("CHARACTER", "secret1", "johnny@mail.com"));
        SettingsActivity settings = openSettings();
        TextView tvProfile = settings.findViewById(R.id.tvProfile);
        assertTrue(tvProfile.getText().toString().contains("@mail.com"));
        assertFalse(tvProfile.getText().toString().contains("johnny"));

        // An invalid address keeps the dialog open with email_invalid on the field and leaves the
        // stored email unchanged. A valid one closes the dialog and replaces only the email, so
        // the password must still be "secret1".
        click(settings, R.id.btnEditEmail);
        AlertDialog emailDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edtEmail = emailDialog.findViewById(R.id.edtEmail);
        edtEmail.setText("not-an-email");
        emailDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(settings.getString(R.string.email_invalid), edtEmail.getError().toString());
        assertEquals("johnny@mail.com", pref.getLockPattern().email);
        edtEmail.setText("annabel@post.org");
        emailDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(emailDialog.isShowing());
        assertEquals("annabel@post.org", pref.getLockPattern().email);
        assertEquals("secret1", pref.getLockPattern().password);
        assertTrue(tvProfile.getText().toString().contains("@post.org"));
        assertFalse(tvProfile.getText().toString().contains("annabel"));

        // Tapping the row sets SHOW_NOTIFICATION to true, and tapping the switch afterwards sets
        // it back to false, so both controls flip the same flag.
        click(settings, R.id.btnNotification);
        assertTrue(pref.getBoolean("SHOW_NOTIFICATION"));
        settings.findViewById(R.id.swNotification).performClick();
        assertFalse(pref.getBoolean("SHOW_NOTIFICATION"));

        // Choosing 21:30 must store TIME_EVERYDAY as a string of epoch milliseconds and schedule a
        // repeating alarm with INTERVAL_DAY, next due at 21:30 within the coming 24 hours.
        click(settings, R.id.btnRemind);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pref.getBoolean("SHOW_NOTIFICATION_EVERYDAY"));
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(Long.parseLong(pref.getString("TIME_EVERYDAY")));
        assertEquals(21, stored.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, stored.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm();
        assertDueNextAt(alarm, 21, 30);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Turned off, then on again, and the time is not chosen: the switch goes back off.
        Switch swRemind = settings.findViewById(R.id.swRemind);
        // The first click turns the reminder off. The second turns it on and opens a time picker,
        // and cancelling that picker must leave both the switch and the flag off.
        swRemind.performClick();
        swRemind.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(swRemind.isChecked());
        assertFalse(pref.getBoolean("SHOW_NOTIFICATION_EVERYDAY"));

        // The privacy policy link must start an ACTION_VIEW intent for the policy address, which
        // Robolectric records rather than opening.
        click(settings, R.id.tvPrivacyPolicy);
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://diary-app.example/policy", browser.getDataString());
    }

    @Test
    public void noLockShowsEmailNotSetAndKeepsNoEmail() {
        // With no lock pattern stored, the profile shows email_not_set. The edit dialog then has
        // no email field, and its positive button only closes it without creating a lock pattern.
        SettingsActivity settings = openSettings();
        TextView tvProfile = settings.findViewById(R.id.tvProfile);
        assertTrue(tvProfile.getText().toString().contains(settings.getString(R.string.email_not_set)));

        click(settings, R.id.btnEditEmail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(dialog.findViewById(R.id.edtEmail));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(pref.getLockPattern());
    }

    @Test
    public void dailyAlarmPostsWriteDiaryNotificationOnlyWhenOn() {
        // The alarm is armed whether or not the flag is set. Firing it while
        // SHOW_NOTIFICATION_EVERYDAY is unset must post nothing; once the flag is true, the same
        // alarm posts exactly one notification.
        new AlarmManagerReceiver().setReminderNotifyEveryday(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        shadowOf(alarmManager()).fireAlarm(dailyAlarm());
        idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        pref.putBoolean("SHOW_NOTIFICATION_EVERYDAY", true);
        shadowOf(alarmManager()).fireAlarm(dailyAlarm());
        idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.write_diary_notification), posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // A content PendingIntent may hold a stack of intents, and the last one is the screen
        // shown on top, so that is the one that must open DiaryEditorActivity.
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(DiaryEditorActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void rebootArmsDailyNotificationAtNextStoredHour() {
        Calendar chosen = Calendar.getInstance();
        // The stored hour is three hours ahead of now, wrapping past midnight, and its date is
        // three days back, so the stored time is in the past. For example, at 22:10 the hour is 1
        // and the stored time is 01:45 three days ago, so after reboot the alarm must be due at
        // 01:45 tomorrow.
        int hour = (chosen.get(Calendar.HOUR_OF_DAY) + 3) % 24;
        chosen.add(Calendar.DAY_OF_YEAR, -3);
        chosen.set(Calendar.HOUR_OF_DAY, hour);
        chosen.set(Calendar.MINUTE, 45);
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        pref.putString("TIME_EVERYDAY", String.valueOf(chosen.getTimeInMillis()));

        // The boot broadcast reaches the receivers registered for ACTION_BOOT_COMPLETED only when
        // the following idle runs the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertDueNextAt(dailyAlarm(), hour, 45);
    }

    private SettingsActivity openSettings() {
        // The list is measured and laid out by hand so that view holders exist:
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        // Position 3 is the fourth menu item, and Robolectric only records the Intent it starts,
        // so that Intent is then used to build SettingsActivity directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rvMenu = main.findViewById(R.id.rvMenu);
        rvMenu.measure(0, 0);
        rvMenu.layout(0, 0, 1000, 3000);
        rvMenu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * ButterKnife's click listeners ignore a second click until the main looper has run.
     */
    private void click(SettingsActivity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task now queued on the main looper, such as posted callbacks, dialog button
        // results and pending broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private ShadowAlarmManager.ScheduledAlarm dailyAlarm() {
        // The alarm due soonest must be a broadcast to AlarmManagerReceiver with the
        // show-notification action, so any other alarm scheduled ahead of it fails the test.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).peekNextScheduledAlarm();
        assertNotNull(alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.sampledev.notebooks.action.ACTION_SHOW_ONLY_NOTIFICATION", intent.getAction());
        assertEquals(AlarmManagerReceiver.class.getName(), intent.getComponent().getClassName());
        return alarm;
    }

    private static void assertDueNextAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        // The trigger must be strictly after now and at most one day later, so a time already past
        // today must be moved to tomorrow. For example, at 22:00 a choice of 21:30 is due tomorrow
        // at 21:30.
        long now = System.currentTimeMillis();
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, due.get(Calendar.MINUTE));
    }
}
