/*
 * Shows menu entries from AppConstants.lstMenu as rows with an icon and a title, and hands the
 * tapped CustomMenu object to the listener. The list is loaded once when the adapter is built, and
 * the adapter keeps the returned list as is.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.CustomMenu;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class CustomMenuAdapter extends RecyclerView.Adapter<CustomMenuAdapter.MenuViewHolder> {
    public Context mContext;
    public ArrayList<CustomMenu> lstCustomMenu;
    /**
     * May be null; taps are then ignored.
     */
    public CustomMenuAdapter.OnCustomMenuItemClick mListener;

    public CustomMenuAdapter(Context mContext, CustomMenuAdapter.OnCustomMenuItemClick listener) {
        this.mContext = mContext;
        lstCustomMenu = AppConstants.lstMenu(mContext);
        this.mListener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_menu, parent, false);

        return new MenuViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // The entry is fetched once and captured, so the listener gets this row's object rather
        // than a position it must look up.
        CustomMenu mCustomMenu = lstCustomMenu.get(position);
        holder.bind(mCustomMenu);
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(mCustomMenu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstCustomMenu.size();
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgIconMenu)
        ImageView imgIconMenu;
        @BindView(R.id.tvTitleMenu)
        TextView tvTileMenu;
        @BindView(R.id.dividerView)
        View dividerView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CustomMenu mCustomMenu) {
            // icon is used as a drawable resource id and menuName as the text.
            imgIconMenu.setImageResource(mCustomMenu.icon);
            tvTileMenu.setText(mCustomMenu.menuName);
        }

    }

    /**
     * Receives the tapped entry itself, not its index.
     */
    public interface OnCustomMenuItemClick {
        void onClick(CustomMenu customMenu);
    }

}
