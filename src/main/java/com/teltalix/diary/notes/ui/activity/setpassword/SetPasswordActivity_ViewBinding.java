/*
 * Connects SetPasswordActivity's bound fields and click method to its layout. The constructor
 * looks up each required view and casts the four tab views into the activity's TextView fields. It
 * keeps all five clickable views here and gives each a debouncing listener that forwards to
 * target.onClick. unbind undoes this once: it clears the activity's fields, removes the listeners
 * and drops the stored views.
 */
package com.teltalix.diary.notes.ui.activity.setpassword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * The five view fields exist so unbind can remove the listeners. The btnDontUsePassword view
   * lives only in view7f0a0071, since the activity has no field for it.
   */
  private View view7f0a0068;

  private View view7f0a0082;

  private View view7f0a0083;

  private View view7f0a0075;

  private View view7f0a0071;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and the description string names what
    // needed it in the error.
    view = Utils.findRequiredView(source, R.id.btnCharacter, "field 'btnCharacter' and method 'onClick'");
    target.btnCharacter = Utils.castView(view, R.id.btnCharacter, "field 'btnCharacter'", TextView.class);
    view7f0a0068 = view;
    // The debouncing listener drops a click that comes before the previous click's re-enable has
    // run, so a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNumber, "field 'btnNumber' and method 'onClick'");
    target.btnNumber = Utils.castView(view, R.id.btnNumber, "field 'btnNumber'", TextView.class);
    view7f0a0082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPattern, "field 'btnPattern' and method 'onClick'");
    target.btnPattern = Utils.castView(view, R.id.btnPattern, "field 'btnPattern'", TextView.class);
    view7f0a0083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFingerprint, "field 'btnFingerprint' and method 'onClick'");
    target.btnFingerprint = Utils.castView(view, R.id.btnFingerprint, "field 'btnFingerprint'", TextView.class);
    view7f0a0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click is bound here and no field is assigned, because the activity reads this button
    // solely through its view id in onClick.
    view = Utils.findRequiredView(source, R.id.btnDontUsePassword, "method 'onClick'");
    view7f0a0071 = view;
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
    SetPasswordActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.btnCharacter = null;
    target.btnNumber = null;
    target.btnPattern = null;
    target.btnFingerprint = null;

    // Removing the listeners breaks each view's reference back to the activity through its
    // forwarding listener.
    view7f0a0068.setOnClickListener(null);
    view7f0a0068 = null;
    view7f0a0082.setOnClickListener(null);
    view7f0a0082 = null;
    view7f0a0083.setOnClickListener(null);
    view7f0a0083 = null;
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
  }
}
