/*
 * Connects SettingsActivity's four bound fields and its click method to the layout. The four
 * fields are found and cast by type. Five clickable views get debouncing listeners that forward to
 * target.onClick, and these views are kept only here. unbind can run once: it nulls the activity's
 * fields, then removes each listener and drops the stored view.
 */
package com.teltalix.diary.notes.ui.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * None of these five views has a field in the activity; they are kept so unbind can remove their
   * listeners.
   */
  private View view7f0a0073;

  private View view7f0a0065;

  private View view7f0a0081;

  private View view7f0a0253;

  private View view7f0a0088;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
    // naming the field in the error.
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", TextView.class);
    target.swNotification = Utils.findRequiredViewAsType(source, R.id.swNotification, "field 'swNotification'", Switch.class);
    target.swRemind = Utils.findRequiredViewAsType(source, R.id.swRemind, "field 'swRemind'", Switch.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEditEmail, "method 'onClick'");
    view7f0a0073 = view;
    // Every clickable view forwards to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f0a0065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotification, "method 'onClick'");
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onClick'");
    view7f0a0253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemind, "method 'onClick'");
    view7f0a0088 = view;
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
    SettingsActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity stops holding these views, including the ad container passed to loadBanner.
    target.tvProfile = null;
    target.swNotification = null;
    target.swRemind = null;
    target.adsView = null;

    // Each listener refers back to the activity, so it is removed before its view is dropped.
    view7f0a0073.setOnClickListener(null);
    view7f0a0073 = null;
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a0253.setOnClickListener(null);
    view7f0a0253 = null;
    view7f0a0088.setOnClickListener(null);
    view7f0a0088 = null;
  }
}
