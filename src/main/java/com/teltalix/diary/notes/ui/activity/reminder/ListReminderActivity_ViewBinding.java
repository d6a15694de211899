/*
 * Connects ListReminderActivity to its layout: the constructor looks up five views into the
 * activity's fields and puts click listeners on btnBack, btnMore and btnAddNew, all forwarding to
 * the activity's onClick, which switches on the view ID. unbind reverses this, clearing the fields
 * and removing the listeners so the activity no longer holds the views.
 */
package com.teltalix.diary.notes.ui.activity.reminder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class ListReminderActivity_ViewBinding implements Unbinder {
  private ListReminderActivity target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener.
   */
  private View view7f0a0065;

  private View view7f0a007e;

  private View view7f0a0064;

  @UiThread
  public ListReminderActivity_ViewBinding(final ListReminderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the ID is missing from the
    // layout or has another type, so a layout change fails at bind time.
    target.rvReminder = Utils.findRequiredViewAsType(source, R.id.rvReminder, "field 'rvReminder'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tvContentEmpty, "field 'tvContentEmpty'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f0a0065 = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // double tap does not open two dialogs or two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onClick'");
    view7f0a007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddNew, "method 'onClick'");
    view7f0a0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListReminderActivity target = this.target;
    // target is cleared before anything else, so a second call throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReminder = null;
    target.emptyView = null;
    target.edtSearch = null;
    target.tvContentEmpty = null;
    target.adsView = null;

    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
    view7f0a007e.setOnClickListener(null);
    view7f0a007e = null;
    view7f0a0064.setOnClickListener(null);
    view7f0a0064 = null;
  }
}
