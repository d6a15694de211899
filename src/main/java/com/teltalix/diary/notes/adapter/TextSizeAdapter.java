/*
 * Lists the size labels from AppConstants.lstSize as text rows and reports a tap by its position
 * only, so the listener has to map the position back to a size. Every row is drawn at the same
 * text size, whatever label it shows.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class TextSizeAdapter extends RecyclerView.Adapter<TextSizeAdapter.TextSizeViewHolder> {

    private ArrayList<String> lstSize = new ArrayList<>();
    private Context mContext;
    private OnTextSizeEventListener mListener;

    public TextSizeAdapter(Context mContext, OnTextSizeEventListener mListener) {
        this.mContext = mContext;
        lstSize.clear();
        // Filled once here; no method changes the list afterward.
        lstSize.addAll(AppConstants.lstSize(mContext));
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public TextSizeAdapter.TextSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_text_size, parent, false);
        return new TextSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextSizeAdapter.TextSizeViewHolder holder, int position) {
        holder.bind(lstSize.get(position));

        // Only the position captured at bind time reaches the listener, never the label text.
        holder.itemView.setOnClickListener(view -> mListener.onTextSizeClickListener(position));
        // setTextSize with a plain number uses scaled pixels, so every label is drawn at 16sp.
        holder.tvSize.setTextSize(16);
    }

    @Override
    public int getItemCount() {
        return lstSize.size();
    }

    public class TextSizeViewHolder extends RecyclerView.ViewHolder {
        TextView tvSize;

        public TextSizeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tvSize);
        }

        public void bind(String size) {
            tvSize.setText(size);
        }
    }

    public interface OnTextSizeEventListener {
        void onTextSizeClickListener(int position);
    }
}
