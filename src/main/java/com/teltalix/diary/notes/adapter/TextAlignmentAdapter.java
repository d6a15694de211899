/*
 * Shows the alignment options from AppConstants.listAlignment as icon-and-label rows and marks the
 * current one by giving it its "_on" drawable. updateState reads a comma-separated state string,
 * keeps the last alignment token it finds as alignmentState, and rebinds. onBindViewHolder then
 * rewrites the icons of the first four entries before binding the requested row. A tap on the row
 * or on its icon passes that row's FormatAlignment to the listener.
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

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.FormatAlignment;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class TextAlignmentAdapter extends RecyclerView.Adapter<TextAlignmentAdapter.TextAlignmentViewHolder> {

    private ArrayList<FormatAlignment> lstAlignment = new ArrayList<>();
    private Context mContext;
    private OnFormatAlignmentEventListener mListener;

    /**
     * Current alignment key. It starts as JUSTIFYFULL, so the first entry shows as active before
     * any updateState call.
     */
    private String alignmentState = "JUSTIFYFULL";

    /**
     * Raw string from the latest updateState call; only that method reads it.
     */
    private String lastState = "";

    public TextAlignmentAdapter(Context mContext, OnFormatAlignmentEventListener mListener) {
        this.mContext = mContext;
        lstAlignment.clear();
        // onBindViewHolder gives the justify, left, center and right icons to entries 0 to 3 in
        // that order, so this list needs at least four entries arranged that way.
        lstAlignment.addAll(AppConstants.listAlignment(mContext));
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public TextAlignmentAdapter.TextAlignmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_text_alignment, parent, false);
        return new TextAlignmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextAlignmentAdapter.TextAlignmentViewHolder holder, int position) {
        // Every bind resets all four icons, not just this row's, so exactly one of them carries
        // the "_on" drawable for the current alignmentState. The icon is written into the shared
        // list objects, which is how the other rows pick up the change when notifyDataSetChanged
        // rebinds them.
        if (alignmentState.equals("JUSTIFYFULL")) {
            lstAlignment.get(0).icon = R.drawable.ic_format_align_justify_on;
        } else {
            lstAlignment.get(0).icon = R.drawable.ic_format_align_justify;
        }
        if (alignmentState.equals("JUSTIFYLEFT")) {
            lstAlignment.get(1).icon = R.drawable.ic_format_align_left_on;
        } else {
            lstAlignment.get(1).icon = R.drawable.ic_format_align_leff;
        }
        if (alignmentState.equals("JUSTIFYCENTER")) {
            lstAlignment.get(2).icon = R.drawable.ic_format_align_center_on;
        } else {
            lstAlignment.get(2).icon = R.drawable.ic_format_align_center;
        }
        if (alignmentState.equals("JUSTIFYRIGHT")) {
            lstAlignment.get(3).icon = R.drawable.ic_format_align_right_on;
        } else {
            lstAlignment.get(3).icon = R.drawable.ic_format_align_right;
        }

        FormatAlignment alignment = lstAlignment.get(position);

        holder.bind(alignment);

        holder.itemView.setOnClickListener(view -> mListener.onItemFormatAlignmentClickListener(alignment));
        holder.icon.setOnClickListener(view -> mListener.onItemFormatAlignmentClickListener(alignment));
    }

    @Override
    public int getItemCount() {
        return lstAlignment.size();
    }

    public class TextAlignmentViewHolder extends RecyclerView.ViewHolder {
        ImageButton icon;
        TextView tvAlignment;

        TextAlignmentViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iconAlign);
            tvAlignment = itemView.findViewById(R.id.textAlign);
        }

        public void bind(FormatAlignment alignment) {
            icon.setImageResource(alignment.icon);
            tvAlignment.setText(alignment.name);
        }
    }

    public interface OnFormatAlignmentEventListener {
        void onItemFormatAlignmentClickListener(FormatAlignment alignment);
    }

    /**
     * Tokens must match exactly and with no spaces. For example, "BOLD,JUSTIFYCENTER" sets
     * JUSTIFYCENTER, and if several alignment tokens appear the last one wins. A string with no
     * alignment token leaves alignmentState unchanged but still rebinds. A null state skips both
     * parsing and the rebind.
     */
    public void updateState(String state) {
        lastState = state;
        if (lastState != null) {
            String[] states = lastState.split(",");
            for (String item : states) {
                if (item.equals("JUSTIFYFULL")) {
                    alignmentState = "JUSTIFYFULL";
                }
                if (item.equals("JUSTIFYLEFT")) {
                    alignmentState = "JUSTIFYLEFT";
                }
                if (item.equals("JUSTIFYCENTER")) {
                    alignmentState = "JUSTIFYCENTER";
                }
                if (item.equals("JUSTIFYRIGHT")) {
                    alignmentState = "JUSTIFYRIGHT";
                }
            }
            notifyDataSetChanged();
        }
    }
}
