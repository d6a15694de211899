/*
 * Connects DrawingActivity's views to its fields and click handler. The constructor finds each
 * view by id in the given root, casts it to the field's type and stores it on the activity,
 * failing with an exception when a required view is missing. Taps on btnClose and btnSave are
 * routed to the activity's OnClick through debouncing listeners. unbind nulls the fields and
 * detaches both listeners, and a second call throws.
 */
package com.teltalix.diary.notes.ui.activity.draw;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.widget.paintdraw.CircleView;
import com.teltalix.diary.notes.widget.paintdraw.DrawView;

public class DrawingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings were already cleared.
   */
  private DrawingActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View btnCloseView;

  private View btnSaveView;

  @UiThread
  public DrawingActivity_ViewBinding(final DrawingActivity target, View source) {
    this.target = target;

    View view;
    target.rvToolBar = Utils.findRequiredViewAsType(source, R.id.rvToolBar, "field 'rvToolBar'", RecyclerView.class);
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", DrawView.class);
    target.brushView = Utils.findRequiredViewAsType(source, R.id.brushView, "field 'brushView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'OnClick'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // The debouncing listener drops further taps until the main thread resets it, so a double tap
    // does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvColorPicker = Utils.findRequiredViewAsType(source, R.id.rvColor, "field 'rvColorPicker'", RecyclerView.class);
    target.sbSizeBrush = Utils.findRequiredViewAsType(source, R.id.sbSizeBrush, "field 'sbSizeBrush'", SeekBar.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    // btnSave has no field on the activity; it is looked up only to attach the click route.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'OnClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvToolBar = null;
    target.drawView = null;
    target.brushView = null;
    target.btnClose = null;
    target.rvColorPicker = null;
    target.sbSizeBrush = null;
    target.circleView = null;
    target.adsView = null;

    // Removing the listeners stops these views from holding on to the activity through the
    // anonymous listeners.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
