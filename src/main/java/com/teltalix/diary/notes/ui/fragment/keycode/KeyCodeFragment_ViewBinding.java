/*
 * Connects a KeyCodeFragment to its inflated layout. The constructor finds each required view by
 * id, assigns it to the matching fragment field, and sends clicks on the set-password button to
 * the fragment's onClick. unbind clears those fields and the listener, and throws if called a
 * second time.
 */
package com.teltalix.diary.notes.ui.fragment.keycode;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.widget.PFCodeView;

public class KeyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private KeyCodeFragment target;

  /**
   * Held so that unbind can remove the click listener once the fragment's field is gone.
   */
  private View btnSetPassWordView;

  @UiThread
  public KeyCodeFragment_ViewBinding(KeyCodeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different type, fails here with an exception naming the field.
    target.rvKeyPad = Utils.findRequiredViewAsType(source, R.id.rvKeyPad, "field 'rvKeyPad'", RecyclerView.class);
    target.padCodeView = Utils.findRequiredViewAsType(source, R.id.padCodeView, "field 'padCodeView'", PFCodeView.class);
    target.tvCheckPass = Utils.findRequiredViewAsType(source, R.id.tvCheckPass, "field 'tvCheckPass'", TextView.class);
    target.viewInputPass = Utils.findRequiredViewAsType(source, R.id.viewInputPass, "field 'viewInputPass'", LinearLayout.class);
    target.viewStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'viewStepOne'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSetPassWord, "field 'btnSetPassWord' and method 'onClick'");
    target.btnSetPassWord = Utils.castView(view, R.id.btnSetPassWord, "field 'btnSetPassWord'", Button.class);
    btnSetPassWordView = view;
    // Debounced, so a rapid second tap does not run onClick again before the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    KeyCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKeyPad = null;
    target.padCodeView = null;
    target.tvCheckPass = null;
    target.viewInputPass = null;
    target.viewStepOne = null;
    target.edtEmail = null;
    target.btnSetPassWord = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnSetPassWordView.setOnClickListener(null);
    btnSetPassWordView = null;
  }
}
