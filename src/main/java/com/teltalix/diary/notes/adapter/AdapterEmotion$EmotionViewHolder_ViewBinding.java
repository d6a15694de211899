/*
 * Binds an emotion row holder's three views by looking each up by id in the row view and casting
 * it to the field's type; a lookup that finds no view throws.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class AdapterEmotion$EmotionViewHolder_ViewBinding implements Unbinder {
  public AdapterEmotion$EmotionViewHolder_ViewBinding(AdapterEmotion.EmotionViewHolder target,
      View source) {
    target.imgEmotion = Utils.findRequiredViewAsType(source, R.id.imgEmotion, "field 'imgEmotion'", ImageView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tvEmotion, "field 'tvEmotion'", TextView.class);
    // The check mark is an image view, not a checkbox; the adapter swaps its drawable.
    target.ckbEmotion = Utils.findRequiredViewAsType(source, R.id.ckbEmotion, "field 'ckbEmotion'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
