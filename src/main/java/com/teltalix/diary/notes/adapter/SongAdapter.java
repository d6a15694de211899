/*
 * Shows a list of Song rows, each with a title, a "duration - artist" line and album art loaded by
 * Glide, and highlights the row whose song path matches the selected song. setListItem replaces
 * the backing list. A row tap runs onClickItem on that holder, then passes the whole list and the
 * tapped position to the listener, then calls setSelectedSong, which stores the song and rebinds
 * every row. onClickItem also runs on every bind, so each row's highlight follows selectedSong
 * rather than whatever a recycled view last showed.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.Song;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.ArtworkUtils;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.RecyclerViewHolder> {

    private ArrayList<Song> lstAudio = new ArrayList<>();
    private OnItemSongClickListener mOnItemClickListener;
    /**
     * Song whose path decides the highlight. It stays null until setSelectedSong is first called,
     * and while it is null onClickItem changes no colors.
     */
    private Song selectedSong;
    private Context context;

    public SongAdapter(Context context, OnItemSongClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_song, parent, false);
        return new RecyclerViewHolder(view);
    }


    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Song audio = lstAudio.get(position);
        Uri uriAlbum = ArtworkUtils.uri(audio.albumId);

        holder.tvName.setText(audio.title);
        // Both text views are marked selected, which TextView needs before it will run a marquee
        // when the layout sets that ellipsize mode.
        holder.tvName.setSelected(true);
        holder.tv_duration.setSelected(true);

        String time;
        // duration is held as a numeric string and parsed to a long before formatting. A null
        // duration, like a null artist below, falls back to the unknow string resource.
        if (lstAudio.get(position).duration != null) {
            time = AppUtils.convertDuration(Long.parseLong(lstAudio.get(position).duration));
        } else time = context.getString(R.string.unknow);

        String tvArtist;
        if (lstAudio.get(position).artist != null) {
            tvArtist = lstAudio.get(position).artist;
        } else tvArtist = context.getString(R.string.unknow);

        // For example, a song with a duration but a null artist shows the formatted time, then " -
        // ", then the unknow text.
        holder.tv_duration.setText(time + " - " + tvArtist);
        Glide.with(context)
                .load(uriAlbum)
                .placeholder(R.drawable.ic_song_puple)
                .into(holder.imgThumb);

        // The order matters. onClickItem recolors this holder at once, the listener then gets the
        // full list and the position captured at bind time, and setSelectedSong finally rebinds
        // all rows. None of this runs when no listener was supplied.
        holder.itemView.setOnClickListener(v -> {
            try {
                if (mOnItemClickListener != null) {
                    onClickItem(holder, audio);
                    mOnItemClickListener.onItemSongClick(lstAudio, position);

                    setSelectedSong(audio);
                }
            } catch (Exception e) {
            }
        });

        holder.btnPlayPause.setOnClickListener(v -> {
        });
        // Runs on every bind, so a recycled holder takes the colors and button visibility of its
        // new song.
        onClickItem(holder, audio);
    }

    /**
     * Matches by song path rather than object identity, so a different Song instance with the same
     * path is still highlighted. A row whose own path is null never matches. A selected song with
     * a null path leaves every row black with the button hidden, and a null selectedSong leaves
     * the holder's colors as they were.
     */
    public void onClickItem(RecyclerViewHolder holder, Song audio) {
        if (selectedSong != null) {
            if (selectedSong.getSongPath() != null) {
                if (selectedSong.getSongPath().equals(audio.getSongPath())) {
                    holder.tvName.setTextColor(Color.parseColor("#1db3ea"));
                    holder.tv_duration.setTextColor(Color.parseColor("#1db3ea"));
                    holder.btnPlayPause.setVisibility(View.VISIBLE);
                } else {
                    holder.tvName.setTextColor(Color.BLACK);
                    holder.tv_duration.setTextColor(Color.BLACK);
                    holder.btnPlayPause.setVisibility(View.GONE);
                }
            } else {
                holder.tvName.setTextColor(Color.BLACK);
                holder.tv_duration.setTextColor(Color.BLACK);
                holder.btnPlayPause.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the caller's list itself, so changes the caller makes to it later appear after the
     * next notify.
     */
    public void setListItem(ArrayList<Song> audioList) {
        lstAudio = audioList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    /**
     * Rebinds every row because the row highlighted before is not tracked and also has to be
     * reset.
     */
    public void setSelectedSong(Song selectedSong) {
        this.selectedSong = selectedSong;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tv_duration;
        ImageView imgThumb;
        ImageView btnPlayPause;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            btnPlayPause = itemView.findViewById(R.id.btnPlayPause);
        }
    }

}
