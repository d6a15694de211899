/*
 * Presents due reminders as windows drawn over other apps. Each onStartCommand adds one overlay
 * for the ReminderItem in the intent, restarts the sound and vibration for it, and may post a
 * notification. The overlays are tracked in shownViews, which showOverlay, dismissReminder and
 * onDestroy share, and the service stops itself when the last one is dismissed. Only one
 * MediaPlayer and one vibration run at a time, and stopAlert ends both.
 */
package com.teltalix.diary.notes.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.bus.RefreshReminder;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows a reminder that has come due over other apps, rings its ringtone and vibrates as the
 * reminder asks, and posts a notification too when SHOW_NOTIFICATION is on. Dismissing it marks
 * the reminder done and asks the reminder list to reload.
 */
public class ServiceReminder extends Service {
    private static final String CHANNEL_ID = "com.sampledev.notebooks.reminder";
    /**
     * Waveform of 0 ms delay, 800 ms on, 800 ms off. Repeat index 0 in vibrate loops it from the
     * start until cancel.
     */
    private static final long[] VIBRATE_PATTERN = {0, 800, 800};

    /**
     * Every overlay currently attached to the window manager. Several can stack when reminders
     * come due before earlier ones are dismissed.
     */
    private final ArrayList<View> shownViews = new ArrayList<>();
    private WindowManager mWindowManager;
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // isRingtone and isVibration are compared with 1 below, so any other value turns that
        // alert off.
        ReminderItem item = intent.getParcelableExtra("REMINDER_ITEM_INTENT");
        showOverlay(item);
        // A reminder that comes due while another is showing takes over the sound and vibration.
        stopAlert();
        if (item.isRingtone == 1) {
            playRingtone(item.pathAudio);
        }
        if (item.isVibration == 1) {
            vibrate();
        }
        if (PreferenceUtils.getInstance(this).getBoolean("SHOW_NOTIFICATION")) {
            showNotification(item);
        }
        // Not sticky: if the process is killed, the system does not recreate the service, so an
        // overlay lost that way is not shown again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopAlert();
        // Removes the overlays still on screen, so no window stays attached after the service is
        // gone.
        for (View view : shownViews) {
            mWindowManager.removeView(view);
        }
        shownViews.clear();
        super.onDestroy();
    }

    private void showOverlay(ReminderItem item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_service_reminder, null);
        ((TextView) view.findViewById(R.id.tvContentReminder)).setText(TextUtils.isEmpty(item.remContent) ? getString(R.string.txt_reminder) : item.remContent);
        ((TextView) view.findViewById(R.id.tvTimeReminder)).setText(DateUtils.formatDateTime(this, Long.parseLong(item.remTime),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        view.findViewById(R.id.btnDismissReminder).setOnClickListener(v -> dismissReminder(view, item));

        // Android O and later require TYPE_APPLICATION_OVERLAY for windows above other apps. Older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Full width and as tall as its content. FLAG_NOT_FOCUSABLE leaves key input with the app
        // underneath, while the dismiss button can still be tapped.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(view, params);
        shownViews.add(view);
    }

    private void dismissReminder(View view, ReminderItem item) {
        // Dismissing any one overlay silences the shared alert, even if other overlays remain.
        stopAlert();
        mWindowManager.removeView(view);
        shownViews.remove(view);

        // The done flag is saved before RefreshReminder is posted, so listeners that reload find
        // the reminder marked done.
        item.isDone = 1;
        new ReminderDatabaseQuery(this, new ReminderSqliteHelper(this)).updateReminder(item);
        EventBus.getDefault().post(new RefreshReminder(true));
        if (shownViews.isEmpty()) {
            stopSelf();
        }
    }

    private void playRingtone(String pathAudio) {
        // A null or empty path means no sound. mMediaPlayer then stays null, which stopAlert reads
        // as nothing to stop.
        if (TextUtils.isEmpty(pathAudio)) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        // Alarm usage plays the sound at the alarm volume. Looping keeps it going until stopAlert.
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
        mMediaPlayer.setLooping(true);
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(pathAudio));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            // The chosen file may have been removed since; the reminder still shows, silently.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0));
        } else {
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    private void stopAlert() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Called in every case. Cancelling when nothing vibrates has no effect.
        mVibrator.cancel();
    }

    private void showNotification(ReminderItem item) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so repeating this
            // for each reminder is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.txt_reminder), NotificationManager.IMPORTANCE_HIGH));
        }
        // remID is the notification id, so a later notification for the same reminder replaces the
        // earlier one. Auto-cancel removes it when it is tapped.
        notificationManager.notify(item.remID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.txt_reminder))
                .setContentText(item.remContent)
                .setAutoCancel(true)
                .build());
    }
}
