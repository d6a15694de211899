/*
 * Binds the btnToolbar ImageButton of a ToolbarActionViewHolder from its item view under Butter
 * Knife's Unbinder contract, and clears that field again on unbind.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class ToolbarActionAdapter$ToolbarActionViewHolder_ViewBinding implements Unbinder {
  private ToolbarActionAdapter.ToolbarActionViewHolder target;

  public ToolbarActionAdapter$ToolbarActionViewHolder_ViewBinding(
      ToolbarActionAdapter.ToolbarActionViewHolder target, View source) {
    this.target = target;
    target.btnToolbar = Utils.findRequiredViewAsType(source, R.id.btnToolBar, "field 'btnToolbar'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActionAdapter.ToolbarActionViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbar = null;
  }
}
