/*
 * Schedules the app's alarms and handles them when they fire, all in one receiver. After a reboot
 * it sets the daily notification alarm and re-arms each stored reminder whose time has not passed.
 * When a reminder alarm fires, it loads that reminder by id and starts ServiceReminder with it.
 * When the daily alarm fires, it shows a notification if the SHOW_NOTIFICATION_EVERYDAY preference
 * is on. Both alarm kinds target this receiver with their own action string, and the switch in
 * onReceive routes them by that action.
 */
package com.teltalix.diary.notes.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.service.ServiceReminder;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.plash.PlashActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmManagerReceiver extends BroadcastReceiver {
    public ReminderDatabaseQuery mReminderDatabaseQuery;
    public ReminderSqliteHelper mReminderSqliteHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both fields are set here on each broadcast. setReminderReboot reads
        // mReminderDatabaseQuery, so it only works once onReceive has run.
        mReminderSqliteHelper = new ReminderSqliteHelper(context);
        mReminderDatabaseQuery = new ReminderDatabaseQuery(context, mReminderSqliteHelper);

        if (intent != null) {
            // This check is needed because a switch on a null String throws NullPointerException.
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    //Thiết lập Alarm Manager Reboot
                    case Intent.ACTION_BOOT_COMPLETED:
                        setReminderReboot(context);
                        break;

                    case "com.sampledev.notebooks.action.REMINDER":
                        //Chạy ngay
                        intent.setExtrasClassLoader(ReminderItem.class.getClassLoader());
                        // A missing extra yields 0. The row is reloaded here rather than taken
                        // from the Intent, so edits saved after the alarm was set are the ones
                        // shown.
                        int remID = intent.getIntExtra("REMINDER_ITEM_INTENT", 0);
                        ReminderItem itemReminder = mReminderDatabaseQuery.getReminderFromID(remID);
                        // A reminder deleted since its alarm was set finds no row and shows nothing.
                        if (itemReminder != null) {
                            showReminder(context, itemReminder);
                        }
                        break;

                    case "com.sampledev.notebooks.action.ACTION_SHOW_ONLY_NOTIFICATION":
                        // The daily alarm is scheduled whatever this preference says, so this
                        // check is the only thing that suppresses the notification when the
                        // preference is off.
                        if (PreferenceUtils.getInstance(context).getBoolean("SHOW_NOTIFICATION_EVERYDAY")) {
                            showNotification(context);
                        }
                        break;

                }
            }
        }
    }

    /**
     * Start the reminder service for the given reminder
     *
     * @param context is context
     */
    void showReminder(Context context, ReminderItem itemReminder) {
        Intent showServiceReminder = new Intent(context, ServiceReminder.class);
        // The action is the reminder id as text, for example "42" for remID 42. The full item goes
        // in as a Parcelable extra, under the same key that the alarm used for the bare id.
        showServiceReminder.setAction(String.valueOf(itemReminder.remID));
        showServiceReminder.putExtra("REMINDER_ITEM_INTENT", itemReminder);
        context.startService(showServiceReminder);
    }

    /**
     * Show the daily write-diary notification
     *
     * @param context is context
     */
    void showNotification(Context context) {
        Intent intent = new Intent(context, DiaryEditorActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DiaryEditorActivity.class);
        stackBuilder.addNextIntent(intent);
        // The back stack places the editor's declared parent, the splash screen, under the
        // editor, so pressing back from the notification returns through the app's entry point.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the channel created below, because on Android O and later
            // a notification needs an existing channel to be shown.
            builder.setChannelId("com.sampledev.notebooks.notification");
        }
        Notification notification = builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.write_diary_notification))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "NotificationReminderEveryday";
            // The channel must exist before the notify call below. Creating it again with the same
            // id on later days keeps the existing channel instead of adding another one.
            NotificationChannel notificationChannel = new NotificationChannel("com.sampledev.notebooks.notification", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The notification id is always 0, so each day's notification replaces the previous one if
        // that one is still showing.
        notificationManager.notify(0, notification);
    }

    /**
     * Set Alarm Reminder All when reboot OS
     *
     * @param context
     */
    void setReminderReboot(Context context) {
        //Set reminder notify everyday
        setReminderNotifyEveryday(context);

        ArrayList<ReminderItem> arrayListReminder = new ArrayList<>();
        // The query loads every stored reminder. Their DESC order does not affect the result,
        // since each reminder is scheduled on its own.
        arrayListReminder.addAll(mReminderDatabaseQuery.getAllReminder("SELECT * FROM REMINDER_ITEM ORDER BY REMINDER_TIME DESC"));
        for (int i = 0; i < arrayListReminder.size(); i++) {
            ReminderItem itemObject = arrayListReminder.get(i);
            // A non-numeric remTime throws NumberFormatException out of onReceive, and any
            // reminders after it in the list are never re-armed.
            long time = Long.parseLong(itemObject.getRemTime());
            long result = time - System.currentTimeMillis();
            // Reminders whose time has passed are skipped. A time exactly equal to now gives
            // result 0 and passes this check, but setReminderOneShot then schedules nothing,
            // because it needs now < timeset.
            if (result < 0) {
                continue;
            }
            setReminderOneShot(context, itemObject);
        }
    }

    /**
     * Set Alarm Reminder One Shot only
     *
     * @param context
     */
    public void setReminderOneShot(Context context, ReminderItem itemReminder) {
        long timeset = Long.parseLong(itemReminder.remTime);
        Intent intent = new Intent(context, AlarmManagerReceiver.class);
        // This action must equal the REMINDER case in onReceive. The extra holds only remID, which
        // onReceive reads back with getIntExtra.
        intent.setAction("com.sampledev.notebooks.action.REMINDER");
        intent.putExtra("REMINDER_ITEM_INTENT", itemReminder.remID);
        // The request code is the reminder id, so each reminder keeps its own alarm and setting
        // it again (after an edit) replaces only that one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, itemReminder.remID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each branch uses the exact-time call its API level offers: set below KitKat (exact on
        // those versions), setExact from KitKat, and setExactAndAllowWhileIdle from Marshmallow so
        // the alarm can fire during Doze. In every branch, a time that is not after now schedules
        // nothing and leaves any earlier alarm for this id in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (System.currentTimeMillis() < timeset) {
                    manager.setExact(AlarmManager.RTC_WAKEUP, timeset, pendingIntent);
                }
            } else {
                if (System.currentTimeMillis() < timeset) {
                    manager.set(AlarmManager.RTC_WAKEUP, timeset, pendingIntent);
                }
            }
        } else {
            if (System.currentTimeMillis() < timeset) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeset, pendingIntent);
            }
        }
    }

    /**
     * Set the daily notification alarm (6:00 a.m. by default)
     *
     * @param context
     */
    public void setReminderNotifyEveryday(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerReceiver.class);
        intent.setAction("com.sampledev.notebooks.action.ACTION_SHOW_ONLY_NOTIFICATION");
        // Its action keeps this PendingIntent separate from reminder alarms, whatever their ids.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 999
                , intent, 0);

        // TIME_EVERYDAY holds epoch milliseconds as text. When it is empty, the default time is
        // used; TextUtils.isEmpty also treats null as empty.
        String timeSetAlarm = PreferenceUtils.getInstance(context).getString("TIME_EVERYDAY");
        Calendar calendar = Calendar.getInstance();

        if (TextUtils.isEmpty(timeSetAlarm)) {
            // This moves to the same moment tomorrow, then sets the hour to 06:00 on that day,
            // keeping the seconds and milliseconds from now. For example, a call at 02:00:10 gives
            // a first alarm at 06:00:10 the next day, skipping today's 06:00 even though it is
            // still ahead.
            calendar.setTimeInMillis(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
            calendar.set(Calendar.HOUR_OF_DAY, 6);
            calendar.set(Calendar.MINUTE, 0);
            // An inexact repeating alarm lets the system shift each delivery to batch it with
            // other alarms, so the daily notification may arrive later than the set time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP
                    , calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // A non-numeric stored value throws NumberFormatException here, and no daily alarm is
            // set.
            long setTime = Long.parseLong(timeSetAlarm);
            long now = System.currentTimeMillis();
            // The stored time moves forward a day at a time, keeping its hour and minute, until it
            // is after now: the next occurrence of the chosen hour.
            calendar.setTimeInMillis(setTime);
            while (calendar.getTimeInMillis() <= now) calendar.add(Calendar.DAY_OF_YEAR, 1);
            // Example: with 07:30 three days ago stored and now at 08:00, the loop adds four days,
            // so the first alarm is at 07:30 tomorrow. A stored time that is still in the future
            // is used as is.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP
                    , calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
