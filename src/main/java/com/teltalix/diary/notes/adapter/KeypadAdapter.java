/*
 * Lays out a fixed twelve-key number pad: digits 1 to 9, a restart icon, 0, and a clear icon. Each
 * cell holds both a text view and an image button, and binding shows exactly one. Taps on either
 * view report the cell position, not the digit, to the listener, and enableClick can switch all
 * taps off at once.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltalix.diary.notes.R;

public class KeypadAdapter extends RecyclerView.Adapter<KeypadAdapter.KeypadViewHolder> {

    public Context mContext;
    /**
     * When false, taps still reach the views but are not passed to the listener.
     */
    private boolean isEnable = true;
    public OnKeyPadClickListener mListener;

    public KeypadAdapter(Context mContext, OnKeyPadClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public KeypadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_keypad, parent, false);
        return new KeypadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeypadViewHolder holder, int position) {
        // Each branch sets both views' visibility, as a recycled view may come from another key.
        if (position == 9) {
            holder.tvNumber.setVisibility(View.GONE);
            holder.btnKeypad.setVisibility(View.VISIBLE);
            holder.btnKeypad.setImageResource(R.drawable.ic_restart);
        } else if (position == 10) {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("0");
            holder.btnKeypad.setVisibility(View.GONE);
        } else if (position == 11) {
            holder.tvNumber.setVisibility(View.GONE);
            holder.btnKeypad.setVisibility(View.VISIBLE);
            holder.btnKeypad.setImageResource(R.drawable.ic_clear);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.btnKeypad.setVisibility(View.GONE);
            holder.tvNumber.setText(String.valueOf(position + 1));
        }
        // Both listeners read isEnable at tap time, so enableClick takes effect on every cell; a
        // tap on "0" reports 10.
        holder.tvNumber.setOnClickListener(v -> {
            if (isEnable) {
                mListener.onClick(position);
            }
        });
        holder.btnKeypad.setOnClickListener(view -> {
            if (isEnable) {
                mListener.onClick(position);
            }
        });
    }

    public void enableClick(boolean enable) {
        this.isEnable = enable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed count; must stay 12 to match the position checks in onBindViewHolder.
        return 12;
    }

    public class KeypadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNumber)
        TextView tvNumber;
        @BindView(R.id.btnKeyPad)
        ImageButton btnKeypad;

        public KeypadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped cell's position, 0 to 11, not the digit shown.
     */
    public interface OnKeyPadClickListener {
        void onClick(int pos);
    }
}
