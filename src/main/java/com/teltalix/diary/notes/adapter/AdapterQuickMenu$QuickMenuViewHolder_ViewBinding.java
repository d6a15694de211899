/*
 * Looks up the quick-menu row's title text, icon button and separator by id in the row view; the
 * first two are cast to their field types, the separator stays a plain View, and any missing id
 * throws.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class AdapterQuickMenu$QuickMenuViewHolder_ViewBinding implements Unbinder {
  public AdapterQuickMenu$QuickMenuViewHolder_ViewBinding(AdapterQuickMenu.QuickMenuViewHolder target,
      View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgQuick = Utils.findRequiredViewAsType(source, R.id.imgQuick, "field 'imgQuick'", ImageButton.class);
    target.dotView = Utils.findRequiredView(source, R.id.dotView, "field 'dotView'");
  }

  @Override
  public void unbind() {
  }
}
