/*
 * Binds the picture holder's single image view by id in the row view, casting it to ImageView; the
 * lookup throws if the layout has no such view.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class AdapterPicture$PictureViewHolder_ViewBinding implements Unbinder {
  public AdapterPicture$PictureViewHolder_ViewBinding(AdapterPicture.PictureViewHolder target,
      View source) {
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
