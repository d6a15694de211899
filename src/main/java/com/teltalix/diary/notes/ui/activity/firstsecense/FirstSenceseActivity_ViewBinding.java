/*
 * Connects FirstSenceseActivity's annotated fields and its click handler to views of the inflated
 * layout, and later disconnects them. The constructor finds each view by id, casts it to the
 * field's type, and installs debouncing listeners on btnSave and btnInorge that call the
 * activity's OnClick. unbind clears the same fields and listeners and may run only once.
 */
package com.teltalix.diary.notes.ui.activity.firstsecense;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class FirstSenceseActivity_ViewBinding implements Unbinder {
  private FirstSenceseActivity target;

  private View btnSaveView;

  private View btnInorgeView;

  /**
   * Every lookup is required, so a missing id makes ButterKnife's Utils throw, with the field or
   * method description in the message.
   */
  @UiThread
  public FirstSenceseActivity_ViewBinding(final FirstSenceseActivity target, View source) {
    this.target = target;

    View view;
    target.edtPass1 = Utils.findRequiredViewAsType(source, R.id.edtPassWord1, "field 'edtPass1'", EditText.class);
    target.edtPass2 = Utils.findRequiredViewAsType(source, R.id.edtPassWord2, "field 'edtPass2'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'OnClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    // The raw view is kept so unbind can remove its listener after the field has been nulled.
    btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the save
    // path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    // btnInorge has no field in the activity; only its listener is bound, and its view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btnInorge, "method 'OnClick'");
    btnInorgeView = view;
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
    FirstSenceseActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPass1 = null;
    target.edtPass2 = null;
    target.edtEmail = null;
    target.btnSave = null;
    target.adsView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnInorgeView.setOnClickListener(null);
    btnInorgeView = null;
  }
}
