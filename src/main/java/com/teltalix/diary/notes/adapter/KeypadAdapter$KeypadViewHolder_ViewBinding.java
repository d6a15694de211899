/*
 * Looks up the keypad cell's number text and image button by id and casts each to its field type;
 * the id btnKeyPad fills the field btnKeypad, and a missing view throws.
 */
package com.teltalix.diary.notes.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltalix.diary.notes.R;

public class KeypadAdapter$KeypadViewHolder_ViewBinding implements Unbinder {
  public KeypadAdapter$KeypadViewHolder_ViewBinding(KeypadAdapter.KeypadViewHolder target,
      View source) {
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.btnKeypad = Utils.findRequiredViewAsType(source, R.id.btnKeyPad, "field 'btnKeypad'", ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
