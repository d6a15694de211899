/*
 * Looks up the menu row's icon, title and divider by id in the row view and stores them on the
 * holder; the id tvTitleMenu fills the field tvTileMenu, and a missing view throws.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class CustomMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  public CustomMenuAdapter$MenuViewHolder_ViewBinding(CustomMenuAdapter.MenuViewHolder target,
      View source) {
    target.imgIconMenu = Utils.findRequiredViewAsType(source, R.id.imgIconMenu, "field 'imgIconMenu'", ImageView.class);
    target.tvTileMenu = Utils.findRequiredViewAsType(source, R.id.tvTitleMenu, "field 'tvTileMenu'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
  }

  @Override
  public void unbind() {
  }
}
