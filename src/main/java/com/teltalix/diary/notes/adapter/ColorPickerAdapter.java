/*
 * Shows color swatches from the shared AppConstants.mColorList, each painted by parsing its color
 * string. Tapping a swatch first reports the color string to the listener, then records its
 * position as the selected index and redraws all swatches. The selected swatch gets a zero top
 * margin and all others 24, which sets it apart; the first swatch is selected at start.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHoder> {

    /**
     * Refers to the shared list, not a copy; its order decides which swatch each index names.
     */
    public List<String> listColor = AppConstants.mColorList;
    public OnColorPickerClickListener mListener;
    public Context mContext;
    /**
     * Position of the selected swatch; 0 means the first color is selected before any tap.
     */
    int index = 0;

    public ColorPickerAdapter(Context context, OnColorPickerClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ColorPickerViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_color,parent,false);
        return new ColorPickerViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickerViewHoder holder, int position) {
        holder.bind(listColor.get(position));
        holder.itemView.setOnClickListener(v -> {
            mListener.onItemColorClicked(listColor.get(position));
            setIndex(position);
        });
        if (index == position){
            setMarginsClick(holder.colorView);

        }
        else {
            setMarginsDefault(holder.colorView);
        }
    }

    @Override
    public int getItemCount() {
        return listColor.size();
    }

    public class ColorPickerViewHoder extends RecyclerView.ViewHolder{
        public View colorView;
        public ColorPickerViewHoder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorView);
        }
        public void bind(String color){
            // Each entry must be a string Color.parseColor accepts, such as "#RRGGBB", or binding
            // throws.
            colorView.setBackgroundColor(Color.parseColor(color));
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setIndex(int index){
        this.index = index;
        notifyDataSetChanged();
    }
    public interface OnColorPickerClickListener{
        void onItemColorClicked(String color);
    }
    public static void setMarginsClick(View view) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Margins are raw pixels, not dp: 4 left and right, 16 bottom, and no top margin,
            // versus 24 in setMarginsDefault.
            p.setMargins(4, 0, 4, 16);
            view.requestLayout();
        }
    }
    public static void setMarginsDefault(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(4, 24, 4, 16);
            view.requestLayout();
        }
    }
}
