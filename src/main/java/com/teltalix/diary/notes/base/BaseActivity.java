package com.teltalix.diary.notes.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.bus.RefreshReminder;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.model.Emotion;
import com.teltalix.diary.notes.receiver.AlarmManagerReceiver;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Common base of the app's screens: database handles, messages, keyboard, permissions, alarms
 * and the dialogs the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code of requestPermission; 100 is left to the editors' own picture permission.
     */
    private static final int REQUEST_PERMISSION_CALLBACK = 101;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public NoteSqliteHelper noteSqliteHelper;
    public NoteDatabaseQuery noteDatabaseQuery;
    public ReminderSqliteHelper mReminderSqliteHelper;
    public ReminderDatabaseQuery mReminderDatabaseQuery;

    private ProgressDialog mProgressDialog;
    private Runnable mPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

    public void initDatabase() {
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean grantPermission() {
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
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_PERMISSION_CALLBACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CALLBACK && mPermissionCallback != null) {
            Runnable callback = mPermissionCallback;
            mPermissionCallback = null;
            if (grantPermission()) {
                callback.run();
            } else {
                showMessage(getString(R.string.need_permision));
            }
        }
    }

    public void trickInput(RichEditor editor) {
        throw new UnsupportedOperationException("editor issue");
    }

    public void removeFocusEditor(RichEditor editor) {
        throw new UnsupportedOperationException("editor issue");
    }

    public void intentKeyboardSetting() {
        throw new UnsupportedOperationException("editor issue");
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void setReminderOneShot(ReminderItem reminderItem) {
        new AlarmManagerReceiver().setReminderOneShot(this, reminderItem);
    }

    public void setReminderNotifyEveryday(int hour, int minutes) {
        throw new UnsupportedOperationException("settings issue");
    }

    public void dismisDialogSelectSongAndStopSong() {
        throw new UnsupportedOperationException("reminder issue");
    }

    /**
     * A yes/no question; the dialog closes itself on either answer.
     */
    public Dialog showDialog(Activity activity, String message, OnDialogListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.OnAccept())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    public Dialog createDialogDelete(Activity activity, NotesItem notesItem, OnDeleteDialogListener listener) {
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
        int checked = (pref.getInt("SORT_TYPE", 1) == 999 ? 2 : 0) + (pref.getInt("SORT_ODER", 111) == 222 ? 1 : 0);
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(R.array.sort_notes, checked, (dialog, which) -> {
                    pref.putInt("SORT_TYPE", which < 2 ? 1 : 999);
                    pref.putInt("SORT_ODER", which % 2 == 0 ? 111 : 222);
                    listener.onSort();
                })
                .create();
    }

    public Dialog createDialogSortReminder(Activity activity, OnSortListener listener) {
        PreferenceUtils pref = PreferenceUtils.getInstance(activity);
        int checked = pref.getInt("SORT_ODER_REMINDER", 111) == 111 ? 0 : 1;
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(R.array.sort_reminders, checked, (dialog, which) -> {
                    pref.putInt("SORT_ODER_REMINDER", which == 0 ? 111 : 222);
                    listener.onSort();
                })
                .create();
    }

    public Dialog createDialogPickerTime(Activity activity, boolean pickDate, boolean pickTime, long timeMillis, OnDialogDateTimeListener listener) {
        throw new UnsupportedOperationException("editor issue");
    }

    public Dialog createDialogPickerTime(Activity activity, long timeMillis, OnDialogSelectHourListener listener) {
        throw new UnsupportedOperationException("settings issue");
    }

    public Dialog createDialogEmotion(Activity activity, OnDialogEmotionClickListener listener) {
        throw new UnsupportedOperationException("editor issue");
    }

    public Dialog createDialogSetReminder(Activity activity, OnDialogReminderListener listener) {
        return createDialogSetReminder(activity, "", listener);
    }

    public Dialog createDialogSetReminder(Activity activity, String content, OnDialogReminderListener listener) {
        throw new UnsupportedOperationException("reminder issue");
    }

    public Dialog createDialogUpdateReminder(Activity activity, ReminderItem reminderItem, OnDialogReminderListener listener) {
        throw new UnsupportedOperationException("reminder issue");
    }

    public Dialog createDialogUpdateEmail(OnUpdateEmailListener listener) {
        throw new UnsupportedOperationException("settings issue");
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
        void onGetDate(long createDate);
    }

    public interface OnDialogSelectHourListener {
        void onGetHour(long timeZone, int hour, int minutes);

        void onCancel();
    }

    public interface OnDialogEmotionClickListener {
        void onCancel();

        void onSave(int pos, Emotion emotion);
    }

    public interface OnDialogReminderListener {
        void onCancel();

        void onSetReminder(ReminderItem item);
    }

    public interface OnUpdateEmailListener {
        void onUpdate(String email);

        void onCancel();
    }
}
