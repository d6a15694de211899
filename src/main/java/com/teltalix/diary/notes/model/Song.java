package com.teltalix.diary.notes.model;

/**
 * Audio file from the device: duration is in milliseconds as text; artist and duration may be
 * null.
 */
public class Song {
    public String title;
    public String artist;
    public String duration;
    public long albumId;
    private String mSongPath;

    public Song(String title, String artist, String duration, long albumId, String songPath) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.albumId = albumId;
        this.mSongPath = songPath;
    }

    public String getSongPath() {
        return mSongPath;
    }
}
