/*
 * Shows images from string paths as RecyclerView rows, loading each with Glide and falling back to
 * an empty-state drawable when loading fails. The adapter owns its path list; setData replaces its
 * contents and redraws every row.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.teltalix.diary.notes.R;

import java.util.ArrayList;

public class AdapterPicture extends RecyclerView.Adapter<AdapterPicture.PictureViewHolder> {

    public Context mContext;
    public ArrayList<String> lstPath = new ArrayList<>();

    public AdapterPicture(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        holder.bind(mContext, lstPath.get(position));
    }

    @Override
    public int getItemCount() {
        return lstPath.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<String> paths) {
        // Copies the caller's paths into the owned list, so later changes to the caller's list
        // don't reach the adapter; an empty list clears all rows, and passing lstPath itself
        // empties it, since clear runs first.
        lstPath.clear();
        lstPath.addAll(paths);
        notifyDataSetChanged();
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPicture)
        ImageView imgPicture;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, String path) {
            // Loads with the adapter's context rather than the item view; a failed load shows
            // ic_empty.
            Glide.with(context).load(path).error(R.drawable.ic_empty).into(imgPicture);
        }
    }
}
