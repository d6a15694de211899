/*
 * Connects ListNoteActivity to its layout. The constructor looks up each view by id, assigns it to
 * the activity's field, and routes clicks on btnBack, btnMore and btnAddNew to the activity's
 * onClick through debouncing listeners. unbind reverses this and can run only once per instance.
 */
package com.teltalix.diary.notes.ui.activity.list_notes;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class ListNoteActivity_ViewBinding implements Unbinder {
  private ListNoteActivity target;

  private View btnBackView;

  private View btnMoreView;

  private View btnAddNewView;

  public ListNoteActivity_ViewBinding(final ListNoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.rvNote = Utils.findRequiredViewAsType(source, R.id.rvNote, "field 'rvNote'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops repeated clicks in the same main-thread pass, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tvContentEmpty, "field 'tvContentEmpty'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    // btnMore and btnAddNew have no field in the activity, so only the listener is attached, and
    // the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onClick'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddNew, "method 'onClick'");
    btnAddNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListNoteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNote = null;
    target.emptyView = null;
    target.btnBack = null;
    target.edtSearch = null;
    target.tvContentEmpty = null;
    target.adsView = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // onClick after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnAddNewView.setOnClickListener(null);
    btnAddNewView = null;
  }
}
