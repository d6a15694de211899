/*
 * Holds one note's fields and lets Android carry a note inside a Parcel, for example in an Intent
 * or Bundle. writeToParcel writes the eight fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must always
 * change together, because a field added to one but not the other shifts every later read and
 * corrupts the rebuilt note.
 */
package com.teltalix.diary.notes.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotesItem implements Parcelable {

    //Thuộc tính của note
    public int noteID;
    public int itemType;
    public String titleNote;
    public String contentNote;
    public int lineHeight;
    public int emotionPos;
    public String createDate;
    public String lastUpdate;

    //Constructor
    public NotesItem(int noteID, int itemType, String titleNote, String contentNote, int lineHeight, int emotionPos, String createDate, String lastUpdate) {
        this.noteID = noteID;
        this.itemType = itemType;
        this.titleNote = titleNote;
        this.contentNote = contentNote;
        this.lineHeight = lineHeight;
        this.emotionPos = emotionPos;
        this.createDate = createDate;
        this.lastUpdate = lastUpdate;
    }

    /**
     * The shorter constructor sets no title or emotion, so titleNote stays null and emotionPos
     * stays 0. Parcel.writeString accepts null and readString returns null, so such an item still
     * survives a parcel round trip with those same values.
     */
    public NotesItem(int noteID, int itemType, String contentNote, int lineHeight, String createDate, String lastUpdate){
        this.noteID = noteID;
        this.itemType = itemType;
        this.contentNote = contentNote;
        this.lineHeight = lineHeight;
        this.createDate = createDate;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, string, int, int, string,
     * string. A mismatch here does not fail loudly; it just fills fields with the wrong data.
     */
    protected NotesItem(Parcel in) {
        noteID = in.readInt();
        itemType = in.readInt();
        titleNote = in.readString();
        contentNote = in.readString();
        lineHeight = in.readInt();
        emotionPos = in.readInt();
        createDate = in.readString();
        lastUpdate = in.readString();
    }

    /**
     * Parcelable requires this static field; Android calls it to rebuild single NotesItem objects
     * and arrays of them from a Parcel.
     */
    public static final Creator<NotesItem> CREATOR = new Creator<NotesItem>() {
        @Override
        public NotesItem createFromParcel(Parcel in) {
            return new NotesItem(in);
        }

        @Override
        public NotesItem[] newArray(int size) {
            return new NotesItem[size];
        }
    };

    @Override
    public String toString() {
        return "NotesItem{" +
                "noteID=" + noteID +
                ", itemType=" + itemType +
                ", titleNote='" + titleNote + '\'' +
                ", contentNote='" + contentNote + '\'' +
                ", lineHeight=" + lineHeight +
                ", emotionPos=" + emotionPos +
                ", createDate='" + createDate + '\'' +
                ", lastUpdate='" + lastUpdate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(noteID);
        dest.writeInt(itemType);
        dest.writeString(titleNote);
        dest.writeString(contentNote);
        dest.writeInt(lineHeight);
        dest.writeInt(emotionPos);
        dest.writeString(createDate);
        dest.writeString(lastUpdate);
    }
}
