/*
 * Callback that hands over the whole song list with the tapped index.
 */
package com.teltalix.diary.notes.adapter;

import com.teltalix.diary.notes.model.Song;

import java.util.ArrayList;

public interface OnItemSongClickListener {
    void onItemSongClick(ArrayList<Song> songList, int pos);
}
