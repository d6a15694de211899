/*
 * Lists line-spacing values from the shared AppConstants.listSpacing and reports the tapped value
 * to the listener. Position 0 is labeled with the txt_default string instead of its number. Any
 * row whose value equals curentSpacing is drawn in the highlight color. updateSelectedSpacing sets
 * that value and rebinds all rows.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.List;

public class TextLineSpacingAdapter extends RecyclerView.Adapter<TextLineSpacingAdapter.TextLineSpacingViewHolder> {

    private Context mContext;
    private OnTextSpacingOnClickListener mListener;

    /**
     * Refers to the shared AppConstants list itself, not to a copy of it.
     */
    private List<Integer> lstSpacing = AppConstants.listSpacing;
    /**
     * Stays 0 until updateSelectedSpacing is called, so at first the only row highlighted is one
     * whose stored value is 0.
     */
    private int curentSpacing = 0;

    public TextLineSpacingAdapter(Context mContext, OnTextSpacingOnClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public TextLineSpacingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_line_spacing, parent, false);
        return new TextLineSpacingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextLineSpacingViewHolder holder, int position) {

        if (position == 0) {
            holder.bind(mContext.getString(R.string.txt_default));
        } else
            holder.bind(lstSpacing.get(position).toString());

        // The Integer from the list is unboxed for this comparison, so rows match by number rather
        // than by object identity.
        if (curentSpacing == lstSpacing.get(position)) {
            holder.tvLineSpacing.setTextColor(Color.parseColor("#1BADF8"));
        } else {
            holder.tvLineSpacing.setTextColor(Color.parseColor("#676767"));
        }

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Sends the stored spacing value, not the position. Position 0 therefore passes
                // its number even though its label is txt_default.
                mListener.onSpacingClicked(lstSpacing.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return lstSpacing.size() - 1;
    }

    static class TextLineSpacingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLineSpacing)
        TextView tvLineSpacing;

        public TextLineSpacingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String size) {
            tvLineSpacing.setText(size);
        }
    }

    public void updateSelectedSpacing(int spacing) {
        curentSpacing = spacing;
        notifyDataSetChanged();
    }

    public interface OnTextSpacingOnClickListener {
        void onSpacingClicked(int size);
    }
}
