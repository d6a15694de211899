/*
 * Drives a rich-text formatting toolbar whose buttons come from AppConstants.getListRich; it
 * reports taps to a listener and lights up the buttons of active styles. The editor's state
 * arrives as a comma-separated list of names such as BOLD or ORDEREDLIST. updateState rebuilds the
 * five flags from that list, while changeSingleState toggles one name against the last state
 * received. Each change redraws every row, and onBindViewHolder swaps the icons of the bold,
 * italic, underline, numbered-list and bulleted-list buttons before binding.
 */
package com.teltalix.diary.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.RichItem;
import com.teltalix.diary.notes.utils.AppConstants;

import java.util.ArrayList;

public class RichTextAdapter extends RecyclerView.Adapter<RichTextAdapter.RichTextViewHolder> {
    public interface OnRichTextEventListener {
        void onRichItemClickListener(int position, RichItem richItem, View view);
    }

    /**
     * Button order is fixed: onBindViewHolder puts bold, italic and underline at indices 2 to 4
     * and the numbered and bulleted lists at 9 and 10, so the list needs at least eleven entries.
     */
    private ArrayList<RichItem> lstRichItem = AppConstants.getListRich();
    private OnRichTextEventListener mListener;
    private Context mContext;

    private boolean boldState = false;
    private boolean italicState = false;
    private boolean underlineState = false;
    private boolean numberListState = false;
    private boolean bulletListState = false;

    public RichTextAdapter(Context mContext, OnRichTextEventListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    static class RichTextViewHolder extends RecyclerView.ViewHolder {
        ImageButton btnRichText;

        RichTextViewHolder(@NonNull View itemView) {
            super(itemView);
            btnRichText = itemView.findViewById(R.id.btnRichText);
        }

        void bind(RichItem richItem) {
            btnRichText.setImageResource(richItem.icon);
        }
    }

    @NonNull
    @Override
    public RichTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_richtext, parent, false);
        return new RichTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RichTextViewHolder holder, int position) {
        // Icons are rewritten on the items before any position is bound, so whichever row is drawn
        // shows the current flags.
        if (boldState) {
            lstRichItem.get(2).icon = R.drawable.ic_format_bold_on;
        } else {
            lstRichItem.get(2).icon = R.drawable.ic_format_bold;
        }
        if (italicState) {
            lstRichItem.get(3).icon = R.drawable.ic_format_italic_on;
        } else {
            lstRichItem.get(3).icon = R.drawable.ic_format_italic;
        }
        if (underlineState) {
            lstRichItem.get(4).icon = R.drawable.ic_format_underlined_on;
        } else {
            lstRichItem.get(4).icon = R.drawable.ic_format_underline;
        }
        if (numberListState) {
            lstRichItem.get(9).icon = R.drawable.ic_format_list_numbered_on;
        } else {
            lstRichItem.get(9).icon = R.drawable.ic_format_list_number;
        }
        if (bulletListState) {
            lstRichItem.get(10).icon = R.drawable.ic_format_list_bulleted_on;
        } else {
            lstRichItem.get(10).icon = R.drawable.ic_format_list_bullets;
        }

        final RichItem richItem = lstRichItem.get(position);
        holder.bind(richItem);

        // The clicked row's view is passed along with its position and item.
        holder.itemView.setOnClickListener(view -> mListener.onRichItemClickListener(position, richItem, holder.itemView));
    }

    @Override
    public int getItemCount() {
        return lstRichItem.size();
    }

    /**
     * Last full state string, kept so changeSingleState can toggle against it. It is null until
     * updateState runs, and while it is null changeSingleState does nothing.
     */
    private String lastState;

    /**
     * All flags are cleared before the scan, so any name absent from the string turns its button
     * off; unknown names and empty parts are ignored.
     */
    public void updateState(String state) {
        this.lastState = state;
        String[] stateArr = state.split(",");
        italicState = false;
        boldState = false;
        underlineState = false;
        numberListState = false;
        bulletListState = false;
        for (String singleState : stateArr) {
            if (singleState.equals("BOLD")) {
                boldState = true;
            }
            if (singleState.equals("ITALIC")) {
                italicState = true;
            }
            if (singleState.equals("UNDERLINE")) {
                underlineState = true;
            }
            if (singleState.equals("ORDEREDLIST")) {
                numberListState = true;
            }
            if (singleState.equals("UNORDEREDLIST")) {
                bulletListState = true;
            }
        }
        notifyDataSetChanged();
    }

    public void changeSingleState(String state) {
        if (lastState != null) {
            // Numbered and bulleted lists exclude each other, so choosing one first strips the
            // other from lastState.
            if (state.equals("ORDEREDLIST")) {
                lastState = lastState.replaceAll("UNORDEREDLIST", "");
            } else if (state.equals("UNORDEREDLIST")) {
                // Only a standalone ORDEREDLIST goes; the one inside UNORDEREDLIST stays.
                lastState = lastState.replaceAll("(?<!UN)ORDEREDLIST", "");
            }

            // Toggles by text: a name already present is removed and an absent one is appended.
            // For example, lastState "BOLD,ORDEREDLIST" with UNORDEREDLIST becomes "BOLD," and
            // then "BOLD,,UNORDEREDLIST", which turns bold and bullets on. Stripping UNORDEREDLIST
            // first when toggling ORDEREDLIST keeps contains from matching inside the longer name.
            if (lastState.contains(state)) {
                lastState = lastState.replaceAll(state, "");
            } else
                lastState = lastState + "," + state;

            italicState = false;
            boldState = false;
            underlineState = false;
            numberListState = false;
            bulletListState = false;
            // Empty parts left by removed names match no flag, so they do no harm when the flags
            // are rebuilt.
            String[] stateArr = lastState.split(",");
            for (String singleState : stateArr) {
                if (singleState.equals("BOLD")) {
                    boldState = true;
                }
                if (singleState.equals("ITALIC")) {
                    italicState = true;
                }
                if (singleState.equals("UNDERLINE")) {
                    underlineState = true;
                }
                if (singleState.equals("ORDEREDLIST")) {
                    numberListState = true;
                }
                if (singleState.equals("UNORDEREDLIST")) {
                    bulletListState = true;
                }
            }
            notifyDataSetChanged();
        }
    }
}
