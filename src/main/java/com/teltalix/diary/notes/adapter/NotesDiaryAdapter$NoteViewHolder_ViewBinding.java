/*
 * Assigns each view field of a plain note row holder from the row's inflated view by id, and
 * throws if an id is missing or the view has another type. Unlike the diary row, it has no title,
 * date, month or emotion view, so the note layout needs only these eight ids.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.teltalix.diary.notes.R;

/**
 * Created when NoteViewHolder's constructor calls ButterKnife.bind, after the item_note row has
 * been inflated.
 */
public class NotesDiaryAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  public NotesDiaryAdapter$NoteViewHolder_ViewBinding(NotesDiaryAdapter.NoteViewHolder target,
      View source) {
    target.imgAvt = Utils.findRequiredViewAsType(source, R.id.imgAvt, "field 'imgAvt'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdate, "field 'tvLastUpdate'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", ImageButton.class);
  }

  /**
   * Leaves the bound fields in place.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
