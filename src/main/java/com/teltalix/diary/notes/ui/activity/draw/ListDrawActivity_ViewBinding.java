/*
 * Connects ListDrawActivity's add button and grid to its fields. The add button is found, cast to
 * ImageView and given a debouncing listener that calls the activity's onClick. The grid is stored
 * as a RecyclerView, and either lookup throws when its id is missing. unbind clears both fields
 * and the listener, and throws if called twice.
 */
package com.teltalix.diary.notes.ui.activity.draw;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class ListDrawActivity_ViewBinding implements Unbinder {
  private ListDrawActivity target;

  /**
   * Kept so unbind can remove the add button's listener.
   */
  private View btnAddNewView;

  @UiThread
  public ListDrawActivity_ViewBinding(final ListDrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAddNew, "field 'btnAddNew' and method 'onClick'");
    target.btnAddNew = Utils.castView(view, R.id.btnAddNew, "field 'btnAddNew'", ImageView.class);
    btnAddNewView = view;
    // Debouncing drops repeated taps until the main thread resets it, which keeps one tap from
    // starting the drawing screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rvDrawing = Utils.findRequiredViewAsType(source, R.id.rvDrawingImage, "field 'rvDrawing'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDrawActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddNew = null;
    target.rvDrawing = null;

    // Detaching the listener drops the button's reference to the activity.
    btnAddNewView.setOnClickListener(null);
    btnAddNewView = null;
  }
}
