/*
 * Assigns each reminder row view field by id from the inflated row, and throws if a view is
 * missing or has a different type. The view with id constraint goes to the mConstraintLayout
 * field, whose name differs from the id.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.teltalix.diary.notes.R;

/**
 * Found through its name when ReminderViewHolder's constructor calls ButterKnife.bind.
 */
public class ReminderAdapter$ReminderViewHolder_ViewBinding implements Unbinder {
  public ReminderAdapter$ReminderViewHolder_ViewBinding(
      ReminderAdapter.ReminderViewHolder target, View source) {
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgReminder = Utils.findRequiredViewAsType(source, R.id.imgReminder, "field 'imgReminder'", ImageView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  /**
   * Empty, so the views stay assigned; overrides must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
