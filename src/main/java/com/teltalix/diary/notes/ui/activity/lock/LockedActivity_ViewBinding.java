/*
 * Wires a LockedActivity to its layout. The constructor looks up sixteen views in source and
 * stores each one in a field of the activity. Four of those views also get a debounced click
 * listener that passes the tapped view to the activity's onClick. This class keeps its own
 * references to those four views, so unbind can still reach them after it has nulled the
 * activity's fields. The constructor has to run before the activity reads any bound field. After
 * unbind, every bound field on the activity is null.
 */
package com.teltalix.diary.notes.ui.activity.lock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.melrovik.patternlockview.PatternLockView;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.widget.PFCodeView;

/**
 * Finds the lock screen's views and routes four buttons to target.onClick. unbind undoes both.
 */
public class LockedActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind. A null here is what marks the bindings as cleared.
   */
  private LockedActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind nulls
   * those fields before it detaches the listeners.
   */
  private View btnForgotPasswordView;
  private View btnUnLockPinView;
  private View btnUnLockView;
  private View btnQuickNoteView;

  public LockedActivity_ViewBinding(final LockedActivity target, View source) {
    this.target = target;

    // A missing id in the layout throws, naming the quoted field or method in the message.
    target.viewInputNumber = Utils.findRequiredViewAsType(source, R.id.viewInputNumber, "field 'viewInputNumber'", LinearLayout.class);
    target.rvKeyPad = Utils.findRequiredViewAsType(source, R.id.rvKeyPad, "field 'rvKeyPad'", RecyclerView.class);
    target.padCodeView = Utils.findRequiredViewAsType(source, R.id.padCodeView, "field 'padCodeView'", PFCodeView.class);
    target.edtPinCode = Utils.findRequiredViewAsType(source, R.id.edtPinCode, "field 'edtPinCode'", TextInputEditText.class);
    target.tvPassStatus = Utils.findRequiredViewAsType(source, R.id.tvPassStatus, "field 'tvPassStatus'", TextView.class);
    View view;
    // Using findRequiredView and then castView, rather than findRequiredViewAsType, keeps the
    // plain view for the listener as well as the typed field. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "field 'btnForgotPassword' and method 'onClick'");
    target.btnForgotPassword = Utils.castView(view, R.id.btnForgotPassword, "field 'btnForgotPassword'", TextView.class);
    btnForgotPasswordView = view;
    // Debouncing suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so all four buttons share this one handler and the view is
        // how onClick tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUnLockPin, "field 'btnUnLockPin' and method 'onClick'");
    target.btnUnLockPin = Utils.castView(view, R.id.btnUnLockPin, "field 'btnUnLockPin'", Button.class);
    btnUnLockPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootCharacter = Utils.findRequiredViewAsType(source, R.id.rootCharacter, "field 'rootCharacter'", ConstraintLayout.class);
    target.imgLogoLock = Utils.findRequiredViewAsType(source, R.id.imgLogoLock, "field 'imgLogoLock'", ImageView.class);
    target.edtPassCharacter = Utils.findRequiredViewAsType(source, R.id.edtPassCharacter, "field 'edtPassCharacter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUnLock, "field 'btnUnLock' and method 'onClick'");
    target.btnUnLock = Utils.castView(view, R.id.btnUnLock, "field 'btnUnLock'", TextView.class);
    btnUnLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.patternLockView, "field 'mPatternLockView'", PatternLockView.class);
    view = Utils.findRequiredView(source, R.id.btnQuickNote, "field 'btnQuickNote' and method 'onClick'");
    target.btnQuickNote = Utils.castView(view, R.id.btnQuickNote, "field 'btnQuickNote'", FrameLayout.class);
    btnQuickNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootLock = Utils.findRequiredViewAsType(source, R.id.rootLock, "field 'rootLock'", ConstraintLayout.class);
    target.fingerPrintView = Utils.findRequiredViewAsType(source, R.id.fingerPrintView, "field 'fingerPrintView'", LinearLayout.class);
    // The field adsView is bound to the id ad_view_container. The two names differ, so a search
    // for one will not find the other.
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still reach
    // the activity.
    LockedActivity target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is nulled, so a repeat call is caught by the check above.
    this.target = null;

    target.viewInputNumber = null;
    target.rvKeyPad = null;
    target.padCodeView = null;
    target.edtPinCode = null;
    target.tvPassStatus = null;
    target.btnForgotPassword = null;
    target.btnUnLockPin = null;
    target.rootCharacter = null;
    target.imgLogoLock = null;
    target.edtPassCharacter = null;
    target.btnUnLock = null;
    target.mPatternLockView = null;
    target.btnQuickNote = null;
    target.rootLock = null;
    target.fingerPrintView = null;
    target.adsView = null;

    // Clearing listeners stops the views from holding a reference to the activity after unbind.
    btnForgotPasswordView.setOnClickListener(null);
    // Dropping the stored reference means the binding no longer holds that view.
    btnForgotPasswordView = null;
    btnUnLockPinView.setOnClickListener(null);
    btnUnLockPinView = null;
    btnUnLockView.setOnClickListener(null);
    btnUnLockView = null;
    btnQuickNoteView.setOnClickListener(null);
    btnQuickNoteView = null;
  }
}
