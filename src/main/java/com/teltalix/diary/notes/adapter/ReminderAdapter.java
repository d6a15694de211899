/*
 * Lists reminders in a RecyclerView with one swipeable row each, and forwards edit, delete and row
 * taps to a listener. bind greys out reminders whose time has passed and shows a relative
 * countdown for the others. setData, removeItem and updateItem change the list, and each notifies
 * the RecyclerView of exactly what changed.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    public Context mContext;
    /**
     * Public and directly mutable; a change made here without the notify calls in the methods
     * below leaves the rows out of step with the list.
     */
    public ArrayList<ReminderItem> lstReminder = new ArrayList<>();


    public interface OnReminderClickListener {
        void onEditClick(int pos, ReminderItem item);

        void onDeleteClick(int pos, ReminderItem item);

        void onItemClick(int pos, ReminderItem item);
    }

    public OnReminderClickListener mListener;

    public ReminderAdapter(Context mContext, OnReminderClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.imgReminder)
        ImageView imgReminder;
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.btnEdit)
        ImageButton btnEdit;
        @BindView(R.id.btnDelete)
        ImageButton btnDelete;
        @BindView(R.id.constraint)
        ConstraintLayout mConstraintLayout;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * remTime holds epoch milliseconds as a string; a null or empty remContent falls back to a
         * default reminder label.
         */
        @SuppressLint("SetTextI18n")
        public void bind(Context mContext, ReminderItem item) {
            long remTime = Long.parseLong(item.remTime);
            String content = TextUtils.isEmpty(item.remContent) ? mContext.getString(R.string.txt_reminder) : item.remContent;
            String strDate = AppUtils.formatLastUpdate(remTime);

            tvContent.setText(content);

            // A time now or in the past shows the absolute time in grey with the alarm-off icon. A
            // future time shows a span such as "In 5 minutes" relative to now, at one-second
            // resolution. Both branches set colours and icon because a recycled holder would
            // otherwise keep the previous item's styling.
            if (remTime - System.currentTimeMillis() <= 0) {
                tvDateTime.setText(mContext.getString(R.string.txt_time) + ": " + strDate);
                tvDateTime.setTextColor(Color.parseColor("#737373"));
                tvContent.setTextColor(Color.parseColor("#737373"));
                imgReminder.setImageResource(R.drawable.ic_alarm_off);
            } else {
                String time = DateUtils.getRelativeTimeSpanString(Long.parseLong(item.remTime), Calendar.getInstance().getTimeInMillis(), DateUtils.SECOND_IN_MILLIS).toString();
                tvDateTime.setText(time);
                tvDateTime.setTextColor(Color.parseColor("#5566d0"));
                tvContent.setTextColor(Color.parseColor("#000000"));
                imgReminder.setImageResource(R.drawable.ic_alarm);
            }
        }
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false so
        // the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reminder, parent, false);
        return new ReminderViewHolder(view);
    }


    /**
     * Listeners are replaced on every bind so they capture this row's current position and item. A
     * long press opens the swipe layout and consumes the press, so no row click follows.
     */
    @Override
    public void onBindViewHolder(@NonNull final ReminderViewHolder holder, final int position) {
        final ReminderItem item = lstReminder.get(position);
        holder.bind(mContext, item);

        holder.btnDelete.setOnClickListener(view -> mListener.onDeleteClick(position, item));

        holder.btnEdit.setOnClickListener(view -> mListener.onEditClick(position, item));

        holder.mConstraintLayout.setOnClickListener(view -> mListener.onItemClick(position, item));

        holder.mConstraintLayout.setOnLongClickListener(view -> {
            holder.swipeLayout.open();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return lstReminder.size();
    }

    public void setData(ArrayList<ReminderItem> items) {
        lstReminder.clear();
        lstReminder.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRangeChanged rebinds the rows that moved up, so their listeners report the new
     * positions.
     */
    public void removeItem(int pos) {
        lstReminder.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, lstReminder.size());
    }

    /**
     * Replaces the item in place and rebinds just that row; pos must be an existing index or
     * ArrayList.set throws.
     */
    public void updateItem(int pos, ReminderItem item) {
        lstReminder.set(pos, item);
        notifyItemChanged(pos);
    }

}
