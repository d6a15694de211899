/*
 * Connects PreviewActivity's bound fields and its single onClick handler to the views of an
 * inflated layout, then undoes those links on unbind. The constructor looks up each required id
 * and assigns the editor, title, reminder, info and ad container fields. It attaches a click
 * listener to six buttons, each forwarding to target.onClick. The button views are kept here so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.teltalix.diary.notes.ui.activity.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to detect a second call.
   */
  private PreviewActivity target;

  /**
   * Kept only to remove their click listeners in unbind; edit, delete, copy and back have no field
   * on the activity.
   */
  private View btnSetReminderView;
  private View btnInfoView;
  private View btnEditView;
  private View btnDeleteView;
  private View btnCopyView;
  private View btnBackView;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing from
    // the layout or has the wrong view type.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.tvTitleNote = Utils.findRequiredViewAsType(source, R.id.tvTitleNote, "field 'tvTitleNote'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSetReminder, "field 'btnSetReminder' and method 'onClick'");
    target.btnSetReminder = Utils.castView(view, R.id.btnSetReminder, "field 'btnSetReminder'", ImageButton.class);
    btnSetReminderView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, and every button forwards to the
    // same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onClick'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCopy, "method 'onClick'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.tvTitleNote = null;
    target.btnSetReminder = null;
    target.btnInfo = null;
    target.adsView = null;

    // Listeners are removed so the views no longer hold references that call back into the cleared
    // activity.
    btnSetReminderView.setOnClickListener(null);
    btnSetReminderView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
