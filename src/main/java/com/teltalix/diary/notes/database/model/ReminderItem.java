/*
 * Holds one reminder: its id, its time as text, its content, ring name, audio path and three int
 * flags. It also carries these through Android Parcels, and writeToParcel and the Parcel
 * constructor must keep the same order: an int, four strings, then three ints. remTime is text,
 * but AlarmManagerReceiver parses it with Long.parseLong as epoch milliseconds, so a non-numeric
 * value throws there.
 */
package com.teltalix.diary.notes.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderItem implements Parcelable {
    public int remID;
    public String remTime;
    public String remContent;
    public String ringName;
    public String pathAudio;
    public int isVibration;
    public int isRingtone;
    public int isDone;

    public ReminderItem(int remID, String remTime, String remContent, String ringName, String pathAudio, int isVibration, int isRingtone, int isDone) {
        this.remID = remID;
        this.remTime = remTime;
        this.remContent = remContent;
        this.ringName = ringName;
        this.pathAudio = pathAudio;
        this.isVibration = isVibration;
        this.isRingtone = isRingtone;
        this.isDone = isDone;
    }

    @Override
    public String toString() {
        return "ReminderItem{" +
                "remID=" + remID +
                ", remTime='" + remTime + '\'' +
                ", remContent='" + remContent + '\'' +
                ", ringName='" + ringName + '\'' +
                ", pathAudio='" + pathAudio + '\'' +
                ", isVibration=" + isVibration +
                ", isRingtone=" + isRingtone +
                ", isDone=" + isDone +
                '}';
    }

    /**
     * setReminderOneShot uses remID both as the PendingIntent request code and as the alarm's
     * extra, so an id set here must be in place before the reminder is scheduled.
     */
    public void setRemID(int remID) {
        this.remID = remID;
    }

    public String getRemTime() {
        return remTime;
    }

    /**
     * Field order must match writeToParcel one for one, or later fields read the wrong values.
     */
    protected ReminderItem(Parcel in) {
        remID = in.readInt();
        remTime = in.readString();
        remContent = in.readString();
        ringName = in.readString();
        pathAudio = in.readString();
        isVibration = in.readInt();
        isRingtone = in.readInt();
        isDone = in.readInt();
    }

    public static final Creator<ReminderItem> CREATOR = new Creator<ReminderItem>() {
        @Override
        public ReminderItem createFromParcel(Parcel in) {
            return new ReminderItem(in);
        }

        @Override
        public ReminderItem[] newArray(int size) {
            return new ReminderItem[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remID);
        dest.writeString(remTime);
        dest.writeString(remContent);
        dest.writeString(ringName);
        dest.writeString(pathAudio);
        dest.writeInt(isVibration);
        dest.writeInt(isRingtone);
        dest.writeInt(isDone);
    }
}
