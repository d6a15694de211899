/*
 * Binds ForgotPasswordActivity's annotated fields to views found by id in its layout, casting each
 * to its declared type. Clicks on btnRecovey go through a debouncing listener to the activity's
 * OnClick, and unbind nulls the fields, detaches that listener and may be called once.
 */
package com.teltalix.diary.notes.ui.activity.forgotpassword;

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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View btnRecoveyView;

  /**
   * Each lookup is required, so a missing id throws with the field description in its message.
   */
  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRecovey, "field 'btnRecovey' and method 'OnClick'");
    target.btnRecovey = Utils.castView(view, R.id.btnRecovey, "field 'btnRecovey'", Button.class);
    // Kept so unbind can detach the click listener after the field is nulled.
    btnRecoveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.btnRecovey = null;
    target.adsView = null;

    btnRecoveyView.setOnClickListener(null);
    btnRecoveyView = null;
  }
}
