/*
 * Covers the reminder list and its add, edit, delete, search and sort dialogs; a due alarm going
 * through AlarmManagerReceiver to ServiceReminder and its overlay window; and re-arming after
 * boot. Reminders are written through ReminderDatabaseQuery, and alarms are read from
 * ShadowAlarmManager, filtered by the reminder action. An alarm is fired by passing its saved
 * PendingIntent intent to onReceive by hand. setUp makes AsyncTasks run inline, lets media players
 * accept any source, allows overlays and registers a fake music store. Every list screen that is
 * opened is recorded so tearDown can destroy it.
 */
package com.teltalix.diary.notes.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.receiver.AlarmManagerReceiver;
import com.teltalix.diary.notes.service.ServiceReminder;
import com.teltalix.diary.notes.ui.activity.reminder.ListReminderActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reminders list and its dialogs, a reminder firing, and reminders re-armed after a reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The action carried by reminder alarm intents; reminderAlarms keeps only alarms with this
     * action, so any other alarms the app sets are ignored.
     */
    private static final String ACTION_REMINDER = "com.sampledev.notebooks.action.REMINDER";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * List screens opened during a test, kept so tearDown can finish their lifecycle.
     */
    private final List<ActivityController<ListReminderActivity>> screens = new ArrayList<>();
    private ReminderDatabaseQuery db;
    private ShadowAlarmManager alarms;

    /** The device's music, as the MediaStore would list it. */
    public static class AudioProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Audio.Media.TITLE: row[i] = "Morning Song"; break;
                    case MediaStore.Audio.Media.ARTIST: row[i] = "Band"; break;
                    // The duration is given as a string of milliseconds: 185000 ms is 3 min 5 s.
                    case MediaStore.Audio.Media.DURATION: row[i] = "185000"; break;
                    case MediaStore.Audio.Media.ALBUM_ID: row[i] = 7L; break;
                    case MediaStore.Audio.Media.DATA: row[i] = "/sdcard/Music/morning.mp3"; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so database loads finish before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives every data source default media info, so setting any path, such as the fake song,
        // is accepted and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Overlay permission is on so the reminder service can add its window over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the "media" authority, so the song list's MediaStore query reaches
        // AudioProvider.
        Robolectric.setupContentProvider(AudioProvider.class, "media");
        db = new ReminderDatabaseQuery(app, new ReminderSqliteHelper(app));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        for (ActivityController<ListReminderActivity> screen : screens) {
            // Each screen is taken through pause, stop and destroy, so its lifecycle ends before
            // the next test.
            screen.pause().stop().destroy();
        }
    }

    private ListReminderActivity openList() {
        ActivityController<ListReminderActivity> screen = Robolectric.buildActivity(ListReminderActivity.class,
                new Intent(app, ListReminderActivity.class)).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static long tomorrowAt(int hour, int minute) {
        // One day is added before the time is set, so the result is always in the future. For
        // example, run at 14:05 today, tomorrowAt(10, 30) gives tomorrow 10:30:00.000.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed because the pickers set only hour and minute, and
        // stored times and alarm triggers are compared to the millisecond.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Picks the given moment with the dialog's date and time pickers. */
    private static void pickDateTime(Dialog dialog, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        click(dialog.findViewById(R.id.tvDateReminder));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so it is passed
        // through unchanged.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialog.findViewById(R.id.tvTimeReminder));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private ReminderItem stored(String content, long time, int vibration, int ringtone) {
        // The row is built with the fake song's name and path; the id of 0 is replaced after the
        // insert.
        ReminderItem item = new ReminderItem(0, String.valueOf(time), content, "Morning Song", "/sdcard/Music/morning.mp3", vibration, ringtone, 0);
        db.insertReminder(item);
        // The id the database assigned is copied in, so later lookups and the alarm's extra refer
        // to this row.
        item.setRemID(db.getLastReminderID());
        return item;
    }

    /** A stored reminder with its alarm set, as the list leaves it. */
    private ReminderItem armed(String content, long time, int vibration, int ringtone) {
        ReminderItem item = stored(content, time, vibration, ringtone);
        // Arms the alarm the same way the list does for a saved reminder.
        new AlarmManagerReceiver().setReminderOneShot(app, item);
        return item;
    }

    /** The reminder windows shown over other apps (the screen's own window is left out). */
    private static List<View> overlays(WindowManager windows) {
        List<View> list = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews()) {
            // A reminder overlay is recognised by its dismiss button, which the screen's own
            // windows lack.
            if (view.findViewById(R.id.btnDismissReminder) != null) {
                list.add(view);
            }
        }
        return list;
    }

    private List<ScheduledAlarm> reminderAlarms() {
        List<ScheduledAlarm> list = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm's PendingIntent is unwrapped to the intent it will send, and only
            // reminder actions are kept.
            if (ACTION_REMINDER.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                list.add(alarm);
            }
        }
        return list;
    }

    private ScheduledAlarm alarmAt(long time) {
        for (ScheduledAlarm alarm : reminderAlarms()) {
            // Matched to the exact millisecond; returns null when no reminder alarm has that time.
            if (alarm.getTriggerAtMs() == time) {
                return alarm;
            }
        }
        return null;
    }

    private static int rows(ListReminderActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rvReminder)).getAdapter().getItemCount();
    }

    private static View row(ListReminderActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rvReminder);
        // Measured and laid out by hand at 480×2000 so the adapter binds view holders for the rows
        // tested; otherwise findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(ListReminderActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void addReminderStoresItAndSetsItsAlarm() {
        ListReminderActivity list = openList();
        click(list.findViewById(R.id.btnAddNew));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Saving with empty content only shows a toast.
        click(dialog.findViewById(R.id.btnSaveReminder));
        assertEquals(app.getString(R.string.empty_content_reminder), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edtContentReminder)).setText("Take the pills");
        // A time one minute in the past is rejected with a toast, and the dialog stays open.
        pickDateTime(dialog, System.currentTimeMillis() - 60_000);
        click(dialog.findViewById(R.id.btnSaveReminder));
        assertEquals(app.getString(R.string.time_reminder_passed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The ringtone list shows the device's music; a tap plays it and chooses it.
        click(dialog.findViewById(R.id.tvRingtoneName));
        Dialog songs = ShadowDialog.getLatestDialog();
        RecyclerView rvSong = songs.findViewById(R.id.rvSong);
        // Laid out by hand so the song row's view holder exists before it is tapped.
        rvSong.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rvSong.layout(0, 0, 480, 800);
        click(rvSong.findViewHolderForAdapterPosition(0).itemView);
        // The preview player is read from the list screen's private field, since no getter exposes
        // it.
        MediaPlayer preview = ReflectionHelpers.getField(list, "mSongPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview).getState());
        click(((AlertDialog) songs).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the song choice releases the preview, leaving the player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertEquals("Morning Song", ((TextView) dialog.findViewById(R.id.tvRingtoneName)).getText().toString());

        long when = tomorrowAt(10, 30);
        pickDateTime(dialog, when);
        ((CompoundButton) dialog.findViewById(R.id.swVibration)).setChecked(false);
        click(dialog.findViewById(R.id.btnSaveReminder));

        assertFalse(dialog.isShowing());
        ArrayList<ReminderItem> all = db.getAllReminder("SELECT * FROM REMINDER_ITEM");
        assertEquals(1, all.size());
        ReminderItem item = all.get(0);
        assertEquals("Take the pills", item.remContent);
        assertEquals(String.valueOf(when), item.remTime);
        assertEquals("/sdcard/Music/morning.mp3", item.pathAudio);
        assertEquals(0, item.isVibration);
        assertEquals(1, item.isRingtone);
        // The alarm set for that moment must carry the new row's id as REMINDER_ITEM_INTENT.
        assertEquals(item.remID, shadowOf(alarmAt(when).operation).getSavedIntent().getIntExtra("REMINDER_ITEM_INTENT", -1));
        assertEquals(1, rows(list));
    }

    @Test
    public void editDeleteSearchAndSort() {
        long early = tomorrowAt(8, 0);
        armed("Buy milk", early, 1, 1);
        armed("Call mum", tomorrowAt(18, 0), 1, 1);
        ListReminderActivity list = openList();
        // With no sort chosen, the top row is "Call mum", the later of the two reminders.
        assertEquals("Call mum", rowText(list, 0));

        click(list.findViewById(R.id.btnMore));
        // Item 1 of the more menu reorders the list so "Buy milk" comes first.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals("Buy milk", rowText(list, 0));

        EditText search = list.findViewById(R.id.edtSearch);
        // "MILK" finds "Buy milk", so the search ignores case.
        search.setText("MILK");
        assertEquals(1, rows(list));
        search.setText("");
        assertEquals(2, rows(list));

        click(row(list, 0).findViewById(R.id.btnEdit));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Buy milk", ((EditText) edit.findViewById(R.id.edtContentReminder)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtContentReminder)).setText("Buy oat milk");
        long later = tomorrowAt(9, 15);
        pickDateTime(edit, later);
        click(edit.findViewById(R.id.btnSaveReminder));
        // Ordered by time, the reminder edited to 9:15 comes before the 18:00 one.
        assertEquals("Buy oat milk", db.getAllReminder("SELECT * FROM REMINDER_ITEM ORDER BY REMINDER_TIME ASC").get(0).remContent);
        assertNull(alarmAt(early));
        assertTrue(alarmAt(later) != null);
        // Editing moves the alarm: the 8:00 one is cancelled, the 9:15 one is set, and the count
        // stays at two.
        assertEquals(2, reminderAlarms().size());

        // Search and a cleared search show the reminder as edited; the dialog opens with it.
        search.setText("OAT");
        assertEquals(1, rows(list));
        search.setText("");
        assertEquals("Buy oat milk", rowText(list, 0));
        click(row(list, 0).findViewById(R.id.btnEdit));
        edit = ShadowDialog.getLatestDialog();
        assertEquals("Buy oat milk", ((EditText) edit.findViewById(R.id.edtContentReminder)).getText().toString());
        click(edit.findViewById(R.id.btnCancelReminder));

        // Row 0 is the edited "Buy oat milk", so deleting it leaves "Call mum" as the only
        // reminder.
        click(row(list, 0).findViewById(R.id.btnDelete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, db.getAllReminder("SELECT * FROM REMINDER_ITEM").size());
        assertEquals(1, rows(list));
        search.setText("MILK");
        // With the milk reminder deleted, the search no longer finds it.
        assertEquals(0, rows(list));
    }

    @Test
    public void dueReminderShowsRingsVibratesAndDismissMarksItDone() {
        // Notifications are switched on through the preference before anything fires.
        PreferenceUtils.getInstance(app).putBoolean("SHOW_NOTIFICATION", true);
        // The list is opened before the alarm fires so its row count can be checked after the
        // dismiss.
        ListReminderActivity list = openList();
        ReminderItem first = armed("Stretch", tomorrowAt(7, 0), 1, 1);
        armed("Water the plants", tomorrowAt(20, 0), 0, 0);
        assertEquals(2, reminderAlarms().size());

        // Fires the 7:00 alarm by passing its saved intent to the receiver, which is expected to
        // start the service.
        new AlarmManagerReceiver().onReceive(app, shadowOf(alarmAt(tomorrowAt(7, 0)).operation).getSavedIntent());
        Intent start = shadowOf(app).getNextStartedService();
        // The service is built from the intent the receiver started and sent one start command.
        ServiceReminder service = Robolectric.buildService(ServiceReminder.class, start).create().startCommand(0, 1).get();

        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = overlays(windows);
        assertEquals(1, shown.size());
        View overlay = shown.get(0);
        assertEquals("Stretch", ((TextView) overlay.findViewById(R.id.tvContentReminder)).getText().toString());
        MediaPlayer ring = ReflectionHelpers.getField(service, "mMediaPlayer");
        assertTrue(shadowOf(ring).isReallyPlaying());
        Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // With the preference on and a ringing reminder, exactly one notification is posted.
        assertEquals(1, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        click(overlay.findViewById(R.id.btnDismissReminder));
        assertEquals(0, overlays(windows).size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        // Dismissing stores the reminder as done rather than deleting it, so the list still shows
        // two rows.
        assertEquals(1, db.getReminderFromID(first.remID).isDone);
        assertEquals(2, rows(list));
        // After dismissing, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void silentReminderNeitherRingsNorVibrates() {
        ReminderItem item = stored("Read", tomorrowAt(21, 0), 0, 0);
        // The service is started directly with the reminder as an extra, without the receiver.
        Intent start = new Intent(app, ServiceReminder.class).putExtra("REMINDER_ITEM_INTENT", item);
        ServiceReminder service = Robolectric.buildService(ServiceReminder.class, start).create().startCommand(0, 1).get();
        // With ringtone off no player is created, so the field stays null.
        assertNull(ReflectionHelpers.getField(service, "mMediaPlayer"));
        assertFalse(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void alarmOfDeletedReminderShowsNothing() {
        ReminderItem item = armed("Gone", tomorrowAt(12, 0), 1, 1);
        db.deleteReminder(item);
        // The alarm still fires after its row is gone, and the receiver must then start no
        // service.
        new AlarmManagerReceiver().onReceive(app, shadowOf(reminderAlarms().get(0).operation).getSavedIntent());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bootRearmsEveryFutureReminder() {
        long a = tomorrowAt(6, 30);
        long b = tomorrowAt(22, 0);
        // A reminder an hour in the past is stored along with two future ones, and only the two
        // future reminders are expected to be re-armed.
        stored("Past", System.currentTimeMillis() - 3_600_000, 1, 1);
        stored("Run", a, 1, 1);
        stored("Sleep", b, 1, 1);
        new AlarmManagerReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, reminderAlarms().size());
        // Each re-armed alarm is set for its reminder's exact stored time.
        assertTrue(alarmAt(a) != null && alarmAt(b) != null);
    }
}
