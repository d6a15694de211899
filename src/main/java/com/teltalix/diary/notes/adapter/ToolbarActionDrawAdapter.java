/*
 * Shows the drawing toolbar's actions as image buttons and routes each tap to either onClick or
 * onLongClick on the listener. At positions 2 and 3 the route depends on the icon the entry holds.
 * With its "_on" drawable (ic_pen_draw_on at 2, ic_easer_on at 3) a tap goes to onLongClick,
 * otherwise to onClick. updateIcon swaps one entry for a new action, which changes how the next
 * tap at that position is routed.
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

public class ToolbarActionDrawAdapter extends RecyclerView.Adapter<ToolbarActionDrawAdapter.ToolbarActionViewHolder> {

    private ArrayList<ToolbarAction> lstAction = new ArrayList<>();
    private Context mContext;
    private OnToolbarItemOnClickListener mListener;

    public ToolbarActionDrawAdapter(Context mContext, OnToolbarItemOnClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ToolbarActionDrawAdapter.ToolbarActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_toolbar, parent, false);
        return new ToolbarActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolbarActionViewHolder holder, int position) {
        final ToolbarAction action = lstAction.get(position);
        holder.bind(action);
        holder.itemView.setOnClickListener(view -> {
            // The icon check reads lstAction when the tap happens. For example, after
            // updateIcon(2, an action holding ic_pen_draw_on), a tap at position 2 calls
            // onLongClick. Taps at any position other than 2 or 3 always go to onClick.
            if (position == 2) {
                if (lstAction.get(2).icon == R.drawable.ic_pen_draw_on) {
                    mListener.onLongClick(action);
                } else
                    mListener.onClick(position, action);
            } else if (position == 3) {
                if (lstAction.get(3).icon == R.drawable.ic_easer_on) {
                    mListener.onLongClick(action);
                } else
                    mListener.onClick(position, action);
            } else
                mListener.onClick(position, action);
        });
    }

    /**
     * Copies the given entries into the adapter's own list. The tap routing reads whatever actions
     * end up at indexes 2 and 3.
     */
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

    /**
     * Replaces the entry in place by removing it and inserting the new one at the same index, so
     * the list size and all other positions stay the same. The full rebind then redraws the icon
     * and attaches fresh listeners.
     */
    public void updateIcon(int position, ToolbarAction action) {
        lstAction.remove(position);
        lstAction.add(position, action);
        notifyDataSetChanged();
    }

}
