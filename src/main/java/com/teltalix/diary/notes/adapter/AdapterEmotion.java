/*
 * Lists the emotions from AppConstants as RecyclerView rows with alternating background shades and
 * single-choice selection. Tapping a row stores its position in checkPos and refreshes every row,
 * so the bound row shows the checked image and all others the unchecked one. Callers read the
 * choice back through getCheckPos or getSelectedItem, which returns null until a row is tapped or
 * setSelected is called.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.Emotion;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class AdapterEmotion extends RecyclerView.Adapter<AdapterEmotion.EmotionViewHolder> {

    public Context mContext;
    /**
     * -1 means nothing selected; any other value is an index into lstEmotion.
     */
    int checkPos = -1;
    public ArrayList<Emotion> lstEmotion;

    public AdapterEmotion(Context mContext) {
        this.mContext = mContext;
        lstEmotion = AppConstants.getListEmotion(mContext);
    }

    @NonNull
    @Override
    public EmotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emotion, parent, false);
        return new EmotionViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull EmotionViewHolder holder, int position) {
        holder.bind(lstEmotion.get(position));
        // Even positions get the tinted shade and odd ones white, so rows 0, 2 and 4 are tinted;
        // both branches set a color so a recycled row never keeps its old one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#eef0f7"));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        if (checkPos == position) {
            holder.ckbEmotion.setImageResource(R.drawable.checked);
        } else {
            holder.ckbEmotion.setImageResource(R.drawable.unchecked);
        }
        // Captures the bind-time position, which setSelected then stores; every row is rebound
        // after each tap.
        holder.itemView.setOnClickListener(v -> setSelected(position));
    }

    @Override
    public int getItemCount() {
        return lstEmotion.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelected(int pos) {
        this.checkPos = pos;
        notifyDataSetChanged();
    }

    public int getCheckPos() {
        return checkPos;
    }

    @Nullable
    public Emotion getSelectedItem() {
        // Relies on checkPos being -1 or a valid index; a position passed to setSelected outside
        // the list throws here.
        if (checkPos == -1) return null;
        else return lstEmotion.get(checkPos);
    }

    public class EmotionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgEmotion)
        ImageView imgEmotion;
        @BindView(R.id.tvEmotion)
        TextView tvEmotion;
        @BindView(R.id.ckbEmotion)
        ImageView ckbEmotion;

        public EmotionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Emotion emotion) {
            tvEmotion.setText(emotion.nameEmotion);
            Glide.with(itemView).load(emotion.resSource).into(imgEmotion);
        }
    }
}
