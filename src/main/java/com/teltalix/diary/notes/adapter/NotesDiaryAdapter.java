/*
 * Shows a mixed list of notes and diary entries in a RecyclerView, with one of two row layouts per
 * item, and forwards row actions to a listener supplied by the caller. getItemViewType reads each
 * item's itemType and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then fills the row through the holder's bind and wires its buttons. Both holders decode the
 * stored Base64 content into HTML, show it without images and use its first image as the
 * thumbnail. setData and removeItem change the list and notify the RecyclerView.
 */
package com.teltalix.diary.notes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.utils.AppConstants;
import com.teltalix.diary.notes.utils.AppUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class NotesDiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    /**
     * Owned list of items; setData replaces its contents instead of keeping the caller's list.
     */
    private ArrayList<NotesItem> lstNote = new ArrayList<>();
    /**
     * An item whose itemType is 1 is shown as a diary row; any other itemType value falls back to
     * the note view type 999.
     */
    private static int TYPE_NOTE = 999, TYPE_DIARY = 1;


    /**
     * Each callback gets the adapter position captured at bind time, together with the item shown
     * there.
     */
    public interface OnItemNotesClickListener {
        void onDeleteClick(int pos, NotesItem item);

        void onEditClick(int pos, NotesItem item);

        void onViewClick(int pos, NotesItem item);
    }

    public OnItemNotesClickListener mListener;

    public NotesDiaryAdapter(final Context mContext, OnItemNotesClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }


    public class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgAvt)
        ImageView imgAvt;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvLastUpdate)
        TextView tvLastUpdate;
        @BindView(R.id.constraint)
        LinearLayout constraint;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.btnEdit)
        ImageButton btnEdit;
        @BindView(R.id.btnDelete)
        ImageButton btnDelete;
        @BindView(R.id.btnView)
        ImageButton btnView;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The decoded HTML feeds both the image-free preview and the thumbnail lookup, because the
         * stripped copy no longer holds any image. createDate is parsed as epoch milliseconds, so
         * a non-numeric value makes Long.parseLong throw NumberFormatException.
         */
        @SuppressLint("SetTextI18n")
        void bind(Context mContext, NotesItem item) {
            String htmlContent = AppUtils.decodeBASE64(item.contentNote);
            String formatHtml = AppUtils.formatHTMLWithoutImage(htmlContent).trim();

            tvContent.setText(Html.fromHtml(formatHtml));
            String formatedDate = AppUtils.formatLastUpdate(Long.parseLong(item.createDate));
            tvLastUpdate.setText(mContext.getString(R.string.date_created) + ": " + formatedDate);

            String imgUrl = AppUtils.getFirstImage(htmlContent);
            // Visibility is set in both branches because holders are recycled: a row without an
            // image must hide a thumbnail left over from an earlier item.
            if (!TextUtils.isEmpty(imgUrl)) {
                imgAvt.setVisibility(View.VISIBLE);
                Glide.with(itemView).load(imgUrl).into(imgAvt);
            } else
                imgAvt.setVisibility(View.GONE);
        }
    }

    /**
     * Row for diary entries; it adds a title, a day and month badge and an optional emotion icon
     * to what the note row shows.
     */
    public class DiaryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitleNote)
        TextView tvTitleNote;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.constraint)
        LinearLayout constraint;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvLastUpdate)
        TextView tvLastUpdate;
        @BindView(R.id.imgAvt)
        ImageView imgAvt;
        @BindView(R.id.imgEmotion)
        ImageView imgEmotion;
        @BindView(R.id.btnEdit)
        ImageButton btnEdit;
        @BindView(R.id.btnView)
        ImageButton btnView;
        @BindView(R.id.btnDelete)
        ImageButton btnDelete;

        DiaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @SuppressLint("SetTextI18n")
        void bind(Context mContext, NotesItem item) {
            String htmlContent = AppUtils.decodeBASE64(item.contentNote);
            String formatHtml = AppUtils.formatHTMLWithoutImage(htmlContent);

            tvContent.setText(Html.fromHtml(formatHtml));
            // An empty title is replaced by a placeholder string, so the row never shows a blank
            // heading.
            if (item.titleNote.isEmpty()) {
                tvTitleNote.setText(mContext.getString(R.string.note_no_header));
            } else {
                tvTitleNote.setText(item.titleNote);
            }
            String formatedDate = AppUtils.formatLastUpdate(Long.parseLong(item.createDate));
            tvLastUpdate.setText(mContext.getString(R.string.date_created) + ": " + formatedDate);

            String imgUrl = AppUtils.getFirstImage(htmlContent);
            if (!TextUtils.isEmpty(imgUrl)) {
                imgAvt.setVisibility(View.VISIBLE);
                Glide.with(itemView).load(imgUrl).into(imgAvt);
            } else
                imgAvt.setVisibility(View.GONE);

            // -1 means no emotion was chosen
            if (item.emotionPos != -1) {
                // emotionPos is used directly as an index into the emotion list, so it must be -1
                // or a valid index there.
                imgEmotion.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(AppConstants.getListEmotion(mContext).get(item.emotionPos).resSource).into(imgEmotion);
            } else
                imgEmotion.setVisibility(View.GONE);

            // Day and month come from the same createDate millis, in the default time zone and
            // locale. Calendar.MONTH is zero-based like the getShortMonths array, so a March date
            // gives index 2, which is "Mar" under an English locale.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(item.createDate));
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getShortMonths();

            String strDate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String month = months[calendar.get(Calendar.MONTH)];
            tvDate.setText(strDate);
            tvMonth.setText(month);
        }
    }


    /**
     * onBindViewHolder also calls this to choose which holder type to cast to, so both methods
     * rely on the same mapping.
     */
    @Override
    public int getItemViewType(int position) {
        NotesItem item = lstNote.get(position);
        if (item.itemType == TYPE_DIARY)
            return TYPE_DIARY;
        else
            return TYPE_NOTE;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself.
     * getItemViewType only returns the two known types, so this adapter never reaches the null
     * branch.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIARY) {
            View viewDiaryNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary, parent, false);
            return new DiaryViewHolder(viewDiaryNormal);
        } else if (viewType == TYPE_NOTE) {
            View viewNoteNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
            return new NoteViewHolder(viewNoteNormal);
        } else
            return null;

    }

    /**
     * Listeners are set again on every bind and replace those from the previous item, so each
     * lambda captures the current position and item.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NotesItem item = lstNote.get(position);

        if (getItemViewType(position) == TYPE_DIARY) {
            DiaryViewHolder diaryViewHolder = (DiaryViewHolder) holder;
            diaryViewHolder.bind(mContext, item);

            diaryViewHolder.btnDelete.setOnClickListener(view -> mListener.onDeleteClick(position, item));

            diaryViewHolder.btnEdit.setOnClickListener(view -> mListener.onEditClick(position, item));

            diaryViewHolder.btnView.setOnClickListener(view -> mListener.onViewClick(position, item));

            diaryViewHolder.constraint.setOnClickListener(view -> mListener.onViewClick(position, item));

            // A long press opens the swipe layout to show the action buttons. Returning true
            // consumes the press, so the click listener does not fire as well.
            diaryViewHolder.constraint.setOnLongClickListener(view -> {
                diaryViewHolder.swipeLayout.open();
                return true;
            });
        } else {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            noteViewHolder.bind(mContext, item);

            noteViewHolder.btnDelete.setOnClickListener(view -> mListener.onDeleteClick(position, item));

            noteViewHolder.btnEdit.setOnClickListener(view -> mListener.onEditClick(position, item));

            noteViewHolder.btnView.setOnClickListener(view -> mListener.onViewClick(position, item));

            noteViewHolder.constraint.setOnClickListener(view -> mListener.onViewClick(position, item));

            noteViewHolder.constraint.setOnLongClickListener(view -> {
                noteViewHolder.swipeLayout.open();
                return true;
            });
        }


    }

    @Override
    public int getItemCount() {
        return lstNote.size();
    }

    /**
     * Copies the given items and redraws every row; later changes to the caller's list are not
     * seen until setData is called again.
     */
    public void setData(ArrayList<NotesItem> items) {
        lstNote.clear();
        lstNote.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRangeChanged rebinds the rows from pos onward so their lambdas capture the shifted
     * positions. For example, removing position 1 of 4 makes the old position 2 rebind as 1.
     */
    public void removeItem(int pos) {
        lstNote.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, lstNote.size());
    }

}
