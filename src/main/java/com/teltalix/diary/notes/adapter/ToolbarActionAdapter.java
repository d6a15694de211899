/*
 * Shows toolbar actions as image buttons, filled from the list passed to setData. A tap on the row
 * sends the position and the action to onClick. A long press on the button sends the action to
 * onLongClick and consumes the event. goneCalendar drops the entry at index 4 and rebinds.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.ToolbarAction;

import java.util.ArrayList;

public class ToolbarActionAdapter extends RecyclerView.Adapter<ToolbarActionAdapter.ToolbarActionViewHolder> {

    /**
     * Owned by the adapter. setData copies entries into it, so later changes to the caller's list
     * do not show up here.
     */
    private ArrayList<ToolbarAction> lstAction = new ArrayList<>();
    private Context mContext;
    private OnToolbarItemOnClickListener mListener;

    public ToolbarActionAdapter(Context mContext, OnToolbarItemOnClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ToolbarActionAdapter.ToolbarActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_toolbar, parent, false);
        return new ToolbarActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolbarActionAdapter.ToolbarActionViewHolder holder, int position) {
        ToolbarAction action = lstAction.get(position);
        holder.bind(action);

        holder.itemView.setOnClickListener(view -> mListener.onClick(position, action));
        holder.btnToolbar.setOnLongClickListener(view -> {
            mListener.onLongClick(action);
            // Returning true marks the long press as handled, so no ordinary click fires when the
            // finger lifts.
            return true;
        });

    }

    public void setData(ArrayList<ToolbarAction> lstData) {
        lstAction.clear();
        lstAction.addAll(lstData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstAction.size();
    }

    public class ToolbarActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnToolBar)
        ImageButton btnToolbar;

        public ToolbarActionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ToolbarAction action) {
            btnToolbar.setImageResource(action.icon);
        }
    }

    public interface OnToolbarItemOnClickListener {
        void onClick(int position, ToolbarAction action);

        void onLongClick(ToolbarAction action);
    }

    public void goneCalendar() {
        // Removes by index, so every later action moves down one position. A second call therefore
        // removes whichever action has moved into index 4.
        lstAction.remove(4);
        notifyDataSetChanged();
    }

}
