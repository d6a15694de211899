/*
 * Binds ListDiaryActivity's annotated fields to views looked up by id in the inflated layout,
 * casting each to its declared type. It also sends clicks on the three button views through
 * debouncing listeners to the activity's onClick, which switches on the view id. unbind reverses
 * all of this and may run once.
 */
package com.teltalix.diary.notes.ui.activity.list_diary;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class ListDiaryActivity_ViewBinding implements Unbinder {
  private ListDiaryActivity target;

  private View btnAddNewView;

  private View btnBackView;

  private View btnMoreView;

  /**
   * All lookups are required; if the layout lacks an id, the constructor throws and names the
   * field or method in the message.
   */
  @UiThread
  public ListDiaryActivity_ViewBinding(final ListDiaryActivity target, View source) {
    this.target = target;

    View view;
    target.rvDiary = Utils.findRequiredViewAsType(source, R.id.rvDiary, "field 'rvDiary'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tvContentEmpty, "field 'tvContentEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddNew, "field 'btnAddNew' and method 'onClick'");
    target.btnAddNew = Utils.castView(view, R.id.btnAddNew, "field 'btnAddNew'", ImageButton.class);
    // The view is kept so unbind can detach its listener once the field has been nulled.
    btnAddNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    // btnBack and btnMore have no fields in the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onClick'");
    btnMoreView = view;
    // Each listener passes the clicked view through, and onClick uses its id to choose the action.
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
    ListDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call fails at the null check above.
    this.target = null;

    target.rvDiary = null;
    target.emptyView = null;
    target.edtSearch = null;
    target.tvContentEmpty = null;
    target.btnAddNew = null;
    target.adsView = null;

    // Listeners are detached so these views no longer call into the released activity.
    btnAddNewView.setOnClickListener(null);
    btnAddNewView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
