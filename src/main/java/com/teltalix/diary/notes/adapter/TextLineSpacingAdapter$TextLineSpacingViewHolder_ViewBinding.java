/*
 * Binds the tvLineSpacing TextView of a TextLineSpacingViewHolder from its item view under Butter
 * Knife's Unbinder contract, and clears that field again on unbind.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class TextLineSpacingAdapter$TextLineSpacingViewHolder_ViewBinding implements Unbinder {
  private TextLineSpacingAdapter.TextLineSpacingViewHolder target;

  public TextLineSpacingAdapter$TextLineSpacingViewHolder_ViewBinding(
      TextLineSpacingAdapter.TextLineSpacingViewHolder target, View source) {
    this.target = target;
    target.tvLineSpacing = Utils.findRequiredViewAsType(source, R.id.tvLineSpacing, "field 'tvLineSpacing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextLineSpacingAdapter.TextLineSpacingViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLineSpacing = null;
  }
}
