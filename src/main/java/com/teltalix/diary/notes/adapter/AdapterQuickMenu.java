/*
 * Shows the quick menu entries from AppConstants as rows with a title and icon, and reports taps
 * to the OnQuickMenuClick listener by row index. The list is filled once in the constructor, and
 * row count, binding and the separator rule all read that same list.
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
import com.teltalix.diary.notes.model.QuickMenu;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class AdapterQuickMenu extends RecyclerView.Adapter<AdapterQuickMenu.QuickMenuViewHolder> {
    public Context mContext;
    public ArrayList<QuickMenu> lstQuickMenu = new ArrayList<>();
    public OnQuickMenuClick mlistener;

    public AdapterQuickMenu(Context mContext, OnQuickMenuClick listener) {
        this.mContext = mContext;
        lstQuickMenu.clear();
        // Copies the entries into this adapter's own list, so the rows are fixed at construction.
        lstQuickMenu.addAll(AppConstants.getQuickMenu(mContext));
        this.mlistener = listener;
    }

    @NonNull
    @Override
    public QuickMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_items_quick_spinner, parent, false);
        return new QuickMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickMenuViewHolder holder, int position) {
        holder.bind(lstQuickMenu.get(position));
        // Hides the separator on the last item only; other positions show it again, as a
        // recycled holder may come from the last item.
        if (position == lstQuickMenu.size() - 1) {
            holder.dotView.setVisibility(View.GONE);
        } else holder.dotView.setVisibility(View.VISIBLE);
        // Passes the bind-time position, not the entry, so the listener must look up the entry
        // itself; the listener must be non-null or a tap throws.
        holder.itemView.setOnClickListener(v -> mlistener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return lstQuickMenu.size();
    }

    public class QuickMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.imgQuick)
        ImageButton imgQuick;
        @BindView(R.id.dotView)
        View dotView;

        public QuickMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(QuickMenu quickMenu) {
            tvTitle.setText(quickMenu.title);
            // quickMenu.res is used as a drawable resource id.
            imgQuick.setImageResource(quickMenu.res);
        }
    }

    /**
     * Receives the tapped row's index in lstQuickMenu.
     */
    public interface OnQuickMenuClick {
        void onClick(int pos);
    }
}
