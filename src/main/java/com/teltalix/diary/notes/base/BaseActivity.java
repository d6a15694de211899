/*
 * Base class for the app's screens with shared helpers: note database handles made by
 * initDatabase, toasts, one reusable progress dialog, keyboard control and the storage permission
 * round trip. It also schedules alarms and builds the shared dialogs. Most dialog builders return
 * the dialog without showing it and report choices through the small listener interfaces declared
 * here. Both reminder dialogs go through createDialogReminder, which edits a draft copy and can
 * open the ringtone list. That list and its preview player are held in dialogSelectSong and
 * mSongPlayer, so only one preview plays at a time. Each instance is registered with EventBus from
 * onCreate to onDestroy.
 */
package com.teltalix.diary.notes.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.AdapterEmotion;
import com.teltalix.diary.notes.adapter.SongAdapter;
import com.teltalix.diary.notes.bus.RefreshReminder;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.loader.SongLoader;
import com.teltalix.diary.notes.model.Emotion;
import com.teltalix.diary.notes.model.Song;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.receiver.AlarmManagerReceiver;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.Calendar;

/**
 * Common base of the app's screens: database handles, messages, keyboard, permissions, alarms
 * and the dialogs the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code of requestPermission; 100 is left to the editors' own picture permission.
     */
    private static final int REQUEST_PERMISSION_CALLBACK = 101;
    /**
     * grantPermission needs both of these; requestPermission asks for both at once.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Null until initDatabase runs; only the note pair is set in this class.
     */
    public NoteSqliteHelper noteSqliteHelper;
    public NoteDatabaseQuery noteDatabaseQuery;
    public ReminderSqliteHelper mReminderSqliteHelper;
    public ReminderDatabaseQuery mReminderDatabaseQuery;

    /**
     * Created on first use and reused, so a second showLoading only changes the message of the
     * same dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds one pending request at a time; a second requestPermission replaces the earlier
     * callback.
     */
    private Runnable mPermissionCallback;
    private Dialog dialogSelectSong;
    /**
     * At most one preview player exists; playSong releases the old one before making another.
     */
    private MediaPlayer mSongPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus register throws for a class with no @Subscribe method, so onRefreshData stays
        // declared here even with an empty body, and subclasses can override it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed before super so no progress dialog stays attached to a window being destroyed.
        hideLoading();
        super.onDestroy();
    }

    public void initDatabase() {
        // Each call makes a fresh helper and query pair, replacing any earlier ones.
        noteSqliteHelper = new NoteSqliteHelper(this);
        noteDatabaseQuery = new NoteDatabaseQuery(this, noteSqliteHelper);
    }

    /**
     * Reminders posted by the reminder service; only the reminder list acts on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshReminder refreshReminder) {
    }

    /**
     * The ad network is not part of this build: the banner container stays empty and hidden.
     */
    public void loadBanner(FrameLayout adContainer) {
        adContainer.setVisibility(View.GONE);
    }

    public void setFullScreenActivity() {
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so a window token is always
        // available.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Back cannot close it; only hideLoading does.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this with no dialog or twice is
        // harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean grantPermission() {
        // Stops at the first permission not granted; true only when every one is granted.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the storage permissions and runs onGranted once both are given.
     */
    public void requestPermission(Runnable onGranted) {
        mPermissionCallback = onGranted;
        // The answer arrives in onRequestPermissionsResult under this request code.
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_PERMISSION_CALLBACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, such as the editors' 100, are left to super and to
        // subclasses.
        if (requestCode == REQUEST_PERMISSION_CALLBACK && mPermissionCallback != null) {
            // Cleared before running, so a callback that asks again stores its new callback
            // instead of losing it.
            Runnable callback = mPermissionCallback;
            mPermissionCallback = null;
            // Checks the real permission state rather than grantResults, which can be empty when
            // the request is interrupted; any refusal shows the toast.
            if (grantPermission()) {
                callback.run();
            } else {
                showMessage(getString(R.string.need_permision));
            }
        }
    }

    /**
     * Makes the editor take typing again (after resume, a reload or an inserted picture).
     */
    public void trickInput(RichEditor editor) {
        // The editor queues this script until its page has loaded, while the focus flags apply at
        // once.
        editor.setInputEnabled(true);
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
    }

    /**
     * Takes the focus off the editor and closes the keyboard.
     */
    public void removeFocusEditor(RichEditor editor) {
        // clearFocus comes first so the editor does not take the keyboard back; the keyboard is
        // then closed through the editor's window token.
        editor.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    /**
     * Opens the system keyboard settings; coming back from there does not ask for the lock.
     */
    public void intentKeyboardSetting() {
        ((BaseApplication) getApplication()).setDontShowLock(true);
        // The flag is set before leaving, so it is already in place when the screen returns.
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    public void openUrl(String url) {
        // startActivity throws ActivityNotFoundException when no app can open the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void setReminderOneShot(ReminderItem reminderItem) {
        // A fresh receiver object is used only to call its scheduling method.
        new AlarmManagerReceiver().setReminderOneShot(this, reminderItem);
    }

    /**
     * Repeats the daily diary notification every day, first at the next hour:minutes to come. The
     * PendingIntent is the receiver's own (request code 999, same action), so this replaces it.
     */
    public void setReminderNotifyEveryday(int hour, int minutes) {
        Intent intent = new Intent(this, AlarmManagerReceiver.class);
        intent.setAction("com.sampledev.notebooks.action.ACTION_SHOW_ONLY_NOTIFICATION");
        // A PendingIntent with the same component, action and request code matches the existing
        // one, so scheduling again replaces the earlier daily alarm instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 999, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: asked for 20:00 at 21:30, today's 20:00 is past, so the first alarm is tomorrow
        // at 20:00; a time equal to now also moves a day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Inexact repeating lets the system shift each delivery, so the notification can come
        // somewhat after the set time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Closes the ringtone list if it is open; closing it stops the preview.
     */
    public void dismisDialogSelectSongAndStopSong() {
        if (dialogSelectSong != null && dialogSelectSong.isShowing()) {
            dialogSelectSong.dismiss();
        }
        // Also stops a preview still playing after the list closed; stopSong does nothing when no
        // player exists.
        stopSong();
    }

    /**
     * A yes/no question; the dialog closes itself on either answer.
     */
    public Dialog showDialog(Activity activity, String message, OnDialogListener listener) {
        // Both listener methods must be implemented; Back closes the dialog without calling
        // either.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.OnAccept())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    public Dialog createDialogDelete(Activity activity, NotesItem notesItem, OnDeleteDialogListener listener) {
        // The note is captured here and handed back unchanged on OK.
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.ask_delete_note)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDelete(notesItem))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    public Dialog createDialogDeleteAllContent(Activity activity, OnDeleteAllContentDialogListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.ask_delete_all_content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDelete())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    /**
     * Sort choices in the order of R.array.sort_notes: created or updated, newest or oldest
     * first, stored as SORT_TYPE (1 created, 999 updated) and SORT_ODER (111 newest, 222 oldest).
     */
    public Dialog createDialogSort(Activity activity, OnSortListener listener) {
        PreferenceUtils pref = PreferenceUtils.getInstance(activity);
        // Example: SORT_TYPE 999 and SORT_ODER 222 give 2 + 1 = 3, the fourth item, updated oldest
        // first; the defaults give 0.
        int checked = (pref.getInt("SORT_TYPE", 1) == 999 ? 2 : 0) + (pref.getInt("SORT_ODER", 111) == 222 ? 1 : 0);
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(R.array.sort_notes, checked, (dialog, which) -> {
                    // Items 0 and 1 store created and items 2 and 3 store updated; even items
                    // store newest first. Item 2 stores 999 and 111.
                    pref.putInt("SORT_TYPE", which < 2 ? 1 : 999);
                    pref.putInt("SORT_ODER", which % 2 == 0 ? 111 : 222);
                    // A tap on a single-choice item does not close the dialog, so onSort runs once
                    // for every tap.
                    listener.onSort();
                })
                .create();
    }

    public Dialog createDialogSortReminder(Activity activity, OnSortListener listener) {
        PreferenceUtils pref = PreferenceUtils.getInstance(activity);
        // Any stored value other than 111 checks the second item.
        int checked = pref.getInt("SORT_ODER_REMINDER", 111) == 111 ? 0 : 1;
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(R.array.sort_reminders, checked, (dialog, which) -> {
                    pref.putInt("SORT_ODER_REMINDER", which == 0 ? 111 : 222);
                    listener.onSort();
                })
                .create();
    }

    /**
     * Date picker, then time picker, starting at timeMillis; the chosen moment goes to onGetDate
     * in epoch milliseconds. The returned dialog is the date picker when pickDate is set (followed
     * by the time picker when pickTime is set), else the time picker alone.
     */
    public Dialog createDialogPickerTime(Activity activity, boolean pickDate, boolean pickTime, long timeMillis, OnDialogDateTimeListener listener) {
        // One calendar is shared by both pickers, so the chosen date is kept when the time is set
        // afterwards.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        TimePickerDialog timeDialog = new TimePickerDialog(activity, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            listener.onGetDate(calendar.getTimeInMillis());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity));
        // Without pickDate, pickTime is ignored and the time picker is returned alone.
        if (!pickDate) return timeDialog;
        return new DatePickerDialog(activity, (view, year, month, day) -> {
            // month is zero-based, as both DatePickerDialog and Calendar use it.
            calendar.set(year, month, day);
            // The time picker opens only after a date is chosen; it starts at timeMillis's hour
            // and minute.
            if (pickTime) timeDialog.show();
            else listener.onGetDate(calendar.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Hour and minute picker preset from timeMillis. The chosen time is answered as today's date at
     * that hour and minute; Cancel and Back both answer onCancel.
     */
    public Dialog createDialogPickerTime(Activity activity, long timeMillis, OnDialogSelectHourListener listener) {
        Calendar preset = Calendar.getInstance();
        preset.setTimeInMillis(timeMillis);
        TimePickerDialog dialog = new TimePickerDialog(activity, (view, hour, minutes) -> {
            // Built from the current moment, so the date part is today, not the date of
            // timeMillis.
            Calendar chosen = Calendar.getInstance();
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minutes);
            chosen.set(Calendar.SECOND, 0);
            chosen.set(Calendar.MILLISECOND, 0);
            listener.onGetHour(chosen.getTimeInMillis(), hour, minutes);
        }, preset.get(Calendar.HOUR_OF_DAY), preset.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity));
        dialog.setOnCancelListener(d -> listener.onCancel());
        return dialog;
    }

    /**
     * The emotions to choose one from; Save gives its position and Emotion (-1 and null when none
     * is ticked). Either button closes the dialog.
     */
    public Dialog createDialogEmotion(Activity activity, OnDialogEmotionClickListener listener) {
        // Inflated without a parent; the dialog becomes its container.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_emotion, null);
        RecyclerView rvEmotion = view.findViewById(R.id.rvEmotion);
        AdapterEmotion adapter = new AdapterEmotion(activity);
        rvEmotion.setLayoutManager(new LinearLayoutManager(activity));
        rvEmotion.setAdapter(adapter);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.txt_select_emotion)
                .setView(view)
                .setPositiveButton(R.string.txt_save, (dialog, which) -> listener.onSave(adapter.getCheckPos(), adapter.getSelectedItem()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    public Dialog createDialogSetReminder(Activity activity, OnDialogReminderListener listener) {
        // Same dialog with empty reminder text.
        return createDialogSetReminder(activity, "", listener);
    }

    /**
     * A new reminder with the given text, due now until the user picks a time, ringing the
     * default alarm sound and vibrating. The dialog stays open after onSetReminder; the caller
     * dismisses it once the reminder is accepted.
     */
    public Dialog createDialogSetReminder(Activity activity, String content, OnDialogReminderListener listener) {
        Calendar now = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the due time is a whole minute.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // remTime is kept as the decimal string of epoch milliseconds, which createDialogReminder
        // parses back. Vibration and ringtone start at 1, shown as on.
        ReminderItem draft = new ReminderItem(0, String.valueOf(now.getTimeInMillis()), content,
                activity.getString(R.string.txt_ringtone_default), Settings.System.DEFAULT_ALARM_ALERT_URI.toString(), 1, 1, 0);
        return createDialogReminder(activity, draft, listener);
    }

    /**
     * The same dialog filled with the reminder; the item handed back keeps its remID.
     */
    public Dialog createDialogUpdateReminder(Activity activity, ReminderItem reminderItem, OnDialogReminderListener listener) {
        // A copy, so ringtone picks made in the dialog do not change the caller's item before
        // Save.
        ReminderItem draft = new ReminderItem(reminderItem.remID, reminderItem.remTime, reminderItem.remContent,
                reminderItem.ringName, reminderItem.pathAudio, reminderItem.isVibration, reminderItem.isRingtone, reminderItem.isDone);
        return createDialogReminder(activity, draft, listener);
    }

    /**
     * Edits the recovery email, which is kept in the stored lock. With no lock stored there is
     * nothing to keep it in, so the dialog only says so. An invalid email keeps the dialog open.
     */
    public Dialog createDialogUpdateEmail(OnUpdateEmailListener listener) {
        PreferenceUtils pref = PreferenceUtils.getInstance(this);
        LockPattern lockPattern = pref.getLockPattern();
        // Without a stored lock, only the message is shown and OK, Back or an outside tap all
        // answer onCancel.
        if (lockPattern == null) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.email_need_lock)
                    .setPositiveButton(android.R.string.ok, (d, which) -> listener.onCancel())
                    .setOnCancelListener(d -> listener.onCancel())
                    .create();
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_update_email, null);
        EditText edtEmail = view.findViewById(R.id.edtEmail);
        edtEmail.setText(lockPattern.email);
        // A null positive listener still creates the OK button, which the show listener below then
        // takes over.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.recovery_email)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        // OK gets its own click listener once shown, so that a refused email does not close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String email = edtEmail.getText().toString();
            // The error is set on the field and the dialog stays open for another try.
            if (!AppUtils.isEmailValid(email)) {
                edtEmail.setError(getString(R.string.email_invalid));
                return;
            }
            lockPattern.setEmail(email);
            // The lock is saved with the new email before the listener hears of it.
            pref.putLockPatten(lockPattern);
            listener.onUpdate(email);
            dialog.dismiss();
        }));
        return dialog;
    }

    public interface OnDialogListener {
        void OnAccept();

        void onCancel();
    }

    public interface OnDeleteDialogListener {
        void onDelete(NotesItem item);

        void onCancel();
    }

    public interface OnDeleteAllContentDialogListener {
        void onDelete();

        void onCancel();
    }

    public interface OnSortListener {
        void onSort();
    }

    public interface OnDialogDateTimeListener {
        /**
         * Epoch milliseconds of the chosen moment, seconds and milliseconds zeroed.
         */
        void onGetDate(long createDate);
    }

    public interface OnDialogSelectHourListener {
        /**
         * timeMillis is today's date at hour:minutes; hour is 0 to 23.
         */
        void onGetHour(long timeMillis, int hour, int minutes);

        void onCancel();
    }

    public interface OnDialogEmotionClickListener {
        void onCancel();

        /**
         * pos is -1 and emotion null when nothing is ticked.
         */
        void onSave(int pos, Emotion emotion);
    }

    public interface OnDialogReminderListener {
        void onCancel();

        /**
         * item is a new object carrying the draft's remID, with isDone 0.
         */
        void onSetReminder(ReminderItem item);
    }

    public interface OnUpdateEmailListener {
        void onUpdate(String email);

        void onCancel();
    }

    /**
     * Edits draft in place: text, date, time, ringtone and the two switches. Save hands back a
     * fresh copy marked not done, since the caller arms it again.
     */
    private Dialog createDialogReminder(Activity activity, ReminderItem draft, OnDialogReminderListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reminder, null);
        EditText edtContent = view.findViewById(R.id.edtContentReminder);
        TextView tvDate = view.findViewById(R.id.tvDateReminder);
        TextView tvTime = view.findViewById(R.id.tvTimeReminder);
        TextView tvRingtone = view.findViewById(R.id.tvRingtoneName);
        SwitchCompat swRingtone = view.findViewById(R.id.swRingtone);
        SwitchCompat swVibration = view.findViewById(R.id.swVibration);
        Calendar calendar = Calendar.getInstance();
        // remTime must be a decimal number string; anything else makes parseLong throw
        // NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(draft.remTime));

        edtContent.setText(draft.remContent);
        tvRingtone.setText(draft.ringName);
        // Flag value 1 means on, any other value off.
        swRingtone.setChecked(draft.isRingtone == 1);
        swVibration.setChecked(draft.isVibration == 1);
        // Both text views are refreshed from the calendar after every date or time pick.
        showDateTime(activity, calendar, tvDate, tvTime);

        // Each tap opens a new picker preset from the calendar's current value.
        tvDate.setOnClickListener(v -> new DatePickerDialog(activity, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            showDateTime(activity, calendar, tvDate, tvTime);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        tvTime.setOnClickListener(v -> new TimePickerDialog(activity, (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            showDateTime(activity, calendar, tvDate, tvTime);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show());
        tvRingtone.setOnClickListener(v -> showDialogSelectSong(activity, draft, tvRingtone));

        // No dialog buttons are set; the layout's own buttons do not close it, so the listener or
        // caller must dismiss it.
        Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.btnCancelReminder).setOnClickListener(v -> listener.onCancel());
        // Everything is read at the moment Save is tapped: the picked time, trimmed text, the
        // switches, and the ring name and path the song list may have written into draft.
        view.findViewById(R.id.btnSaveReminder).setOnClickListener(v -> listener.onSetReminder(new ReminderItem(draft.remID,
                String.valueOf(calendar.getTimeInMillis()), edtContent.getText().toString().trim(), draft.ringName,
                draft.pathAudio, swVibration.isChecked() ? 1 : 0, swRingtone.isChecked() ? 1 : 0, 0)));
        return dialog;
    }

    private void showDateTime(Activity activity, Calendar calendar, TextView tvDate, TextView tvTime) {
        // Uses the device's locale date and time formats.
        tvDate.setText(DateFormat.getDateFormat(activity).format(calendar.getTime()));
        tvTime.setText(DateFormat.getTimeFormat(activity).format(calendar.getTime()));
    }

    /**
     * Lists the device's music; a tap plays the song as a preview and makes it the ringtone.
     */
    private void showDialogSelectSong(Activity activity, ReminderItem draft, TextView tvRingtone) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_song, null);
        RecyclerView rvSong = view.findViewById(R.id.rvSong);
        TextView tvEmptySong = view.findViewById(R.id.tvEmptySong);
        // A tap writes the song into the draft and the label, then starts the preview.
        SongAdapter songAdapter = new SongAdapter(activity, (songList, pos) -> {
            Song song = songList.get(pos);
            draft.ringName = song.title;
            draft.pathAudio = song.getSongPath();
            tvRingtone.setText(song.title);
            playSong(song.getSongPath());
        });
        rvSong.setLayoutManager(new LinearLayoutManager(activity));
        rvSong.setAdapter(songAdapter);

        // OK only closes the list; any way of closing it stops the preview through the dismiss
        // listener.
        dialogSelectSong = new AlertDialog.Builder(activity).setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> stopSong())
                .create();
        dialogSelectSong.show();
        // Songs load after the list is shown; the empty text appears when the device has none.
        new SongLoader(activity, songs -> {
            songAdapter.setListItem(songs);
            tvEmptySong.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        }).execute();
    }

    private void playSong(String path) {
        // The old preview is released first so two never play together.
        stopSong();
        mSongPlayer = new MediaPlayer();
        try {
            mSongPlayer.setDataSource(path);
            mSongPlayer.prepare();
            mSongPlayer.start();
        } catch (IOException | RuntimeException e) {
            stopSong();
        }
    }

    private void stopSong() {
        if (mSongPlayer != null) {
            // Set to null after release so a later call does nothing.
            mSongPlayer.release();
            mSongPlayer = null;
        }
    }
}
