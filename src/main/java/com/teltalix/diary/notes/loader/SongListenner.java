/*
 * Callback interface that receives an ArrayList of loaded Song objects.
 */
package com.teltalix.diary.notes.loader;

import com.teltalix.diary.notes.model.Song;

import java.util.ArrayList;

public interface SongListenner
{
     void onAudioLoadedSuccessful(ArrayList<Song> arrayList);
}
