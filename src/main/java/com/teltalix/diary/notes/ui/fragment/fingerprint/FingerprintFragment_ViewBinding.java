/*
 * Connects a FingerprintFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's package-private fields, and sends clicks on the
 * use-finger button to the fragment's onClick. unbind reverses this by nulling the fields and the
 * click listener, and it may run only once per binding.
 */
package com.teltalix.diary.notes.ui.fragment.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.teltalix.diary.notes.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private FingerprintFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * nulled.
   */
  private View btnUseFingerView;

  @UiThread
  public FingerprintFragment_ViewBinding(FingerprintFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.swFinger = Utils.findRequiredViewAsType(source, R.id.swFinger, "field 'swFinger'", Switch.class);
    target.viewStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'viewStepOne'", LinearLayout.class);
    target.edtpinCode = Utils.findRequiredViewAsType(source, R.id.edtPinCode, "field 'edtpinCode'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUseFinger, "field 'btnUseFinger' and method 'onClick'");
    target.btnUseFinger = Utils.castView(view, R.id.btnUseFinger, "field 'btnUseFinger'", Button.class);
    btnUseFingerView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rootPass = Utils.findRequiredViewAsType(source, R.id.rootPass, "field 'rootPass'", ConstraintLayout.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail,
        "field 'layoutEmail'", TextInputLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FingerprintFragment target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swFinger = null;
    target.viewStepOne = null;
    target.edtpinCode = null;
    target.edtEmail = null;
    target.btnUseFinger = null;
    target.rootPass = null;
    target.layoutEmail = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnUseFingerView.setOnClickListener(null);
    btnUseFingerView = null;
  }
}
