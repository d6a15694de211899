/*
 * Fills each view field of a diary row holder by looking up its id in the row's inflated view, so
 * the holder's bind method and the adapter's listeners can use those fields.
 * Utils.findRequiredViewAsType throws if a view with that id is missing or has a different type,
 * so the item layout must keep every id listed here.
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
 * ButterKnife.bind in DiaryViewHolder's constructor finds this class by its name, so the name must
 * keep matching the nested holder class.
 */
public class NotesDiaryAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  public NotesDiaryAdapter$DiaryViewHolder_ViewBinding(NotesDiaryAdapter.DiaryViewHolder target,
      View source) {
    target.tvTitleNote = Utils.findRequiredViewAsType(source, R.id.tvTitleNote, "field 'tvTitleNote'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdate, "field 'tvLastUpdate'", TextView.class);
    target.imgAvt = Utils.findRequiredViewAsType(source, R.id.imgAvt, "field 'imgAvt'", ImageView.class);
    target.imgEmotion = Utils.findRequiredViewAsType(source, R.id.imgEmotion, "field 'imgEmotion'", ImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
  }

  /**
   * Does nothing, so the holder's fields keep their views after unbinding; subclasses that
   * override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
