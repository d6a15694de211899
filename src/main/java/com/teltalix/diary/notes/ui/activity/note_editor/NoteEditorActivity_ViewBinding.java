/*
 * Binds a NoteEditorActivity to its layout. The constructor finds thirteen views for the
 * activity's fields and thirteen clickable views, four of which are also fields. Each clickable
 * view gets a debounced listener that passes the tapped view to the activity's OnClick. The
 * clickable views are also kept here, so unbind can detach their listeners after it nulls the
 * activity's fields; nine of them have no field on the activity, so these references are the only
 * way to reach them. unbind may run once only.
 */
package com.teltalix.diary.notes.ui.activity.note_editor;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;

/**
 * Finds the note editor's views and routes its buttons to target.OnClick. unbind undoes both.
 */
public class NoteEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind. A null here means the bindings are cleared, and any further unbind throws.
   */
  private NoteEditorActivity target;

  /**
   * There is one field per clickable view, thirteen in all. These are the only references unbind
   * has to the nine views that the activity does not hold.
   */
  private View btnHideRichTextView;
  private View btnSaveView;
  private View btnSaveNoteView;
  private View btnShowRichTextView;
  private View btnForwardView;
  private View btnNextView;
  private View btnCloseSearchView;
  private View btnSearchTextView;
  private View btnUndoView;
  private View btnRedoView;
  private View btnShareView;
  private View btnKeyboardSettingView;
  private View btnDeleteAllContentView;

  public NoteEditorActivity_ViewBinding(final NoteEditorActivity target, View source) {
    this.target = target;

    // A missing id in the layout throws, naming the quoted field or method in the message.
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    View view;
    // findRequiredView followed by castView keeps both the plain view for the listener and the
    // typed field. castView throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btnHideRichText, "field 'btnHideRichText' and method 'OnClick'");
    target.btnHideRichText = Utils.castView(view, R.id.btnHideRichText, "field 'btnHideRichText'", ImageView.class);
    btnHideRichTextView = view;
    // Debouncing suppresses rapid repeated clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, and the tapped view is the only thing OnClick
        // receives to tell the thirteen apart.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'OnClick'");
    // btnSave and btnSaveNote are separate ids with separate fields, and both are routed to the
    // same OnClick.
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveNote, "field 'btnSaveNote' and method 'OnClick'");
    target.btnSaveNote = Utils.castView(view, R.id.btnSaveNote, "field 'btnSaveNote'", TextView.class);
    btnSaveNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowRichText, "field 'btnShowRichText' and method 'OnClick'");
    target.btnShowRichText = Utils.castView(view, R.id.btnShowRichText, "field 'btnShowRichText'", ImageView.class);
    btnShowRichTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These views only get fields and no listener. findRequiredViewAsType finds and casts in one
    // step.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    // The field mEditor is bound to the id editor, not to an id with the same name.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.rootEditor = Utils.findRequiredViewAsType(source, R.id.rootEditor, "field 'rootEditor'", ConstraintLayout.class);
    target.rvRichText = Utils.findRequiredViewAsType(source, R.id.rvRichText, "field 'rvRichText'", RecyclerView.class);
    target.rvToolBar = Utils.findRequiredViewAsType(source, R.id.rvToolBar, "field 'rvToolBar'", RecyclerView.class);
    target.rvTools = Utils.findRequiredViewAsType(source, R.id.rvTools, "field 'rvTools'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", LinearLayout.class);
    // These clickable views have no fields. They are stored only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.btnForward, "method 'OnClick'");
    // Only this binding keeps btnForward; the activity is never given a reference to it.
    btnForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'OnClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseSearch, "method 'OnClick'");
    btnCloseSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearchText, "method 'OnClick'");
    btnSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "method 'OnClick'");
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "method 'OnClick'");
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'OnClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKeyboardSetting, "method 'OnClick'");
    btnKeyboardSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // If any earlier id is missing, the constructor throws before reaching this line, and the
    // fields already set on the activity stay set.
    view = Utils.findRequiredView(source, R.id.btnDeleteAllContent, "method 'OnClick'");
    btnDeleteAllContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the activity stays reachable for the
    // nulling below.
    NoteEditorActivity target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects a repeat call.
    this.target = null;

    // Only the thirteen activity fields are nulled here. The views that have no field are cleared
    // below through this binding's own references.
    target.adsView = null;
    target.btnHideRichText = null;
    target.btnSave = null;
    target.btnSaveNote = null;
    target.btnShowRichText = null;
    target.drawer = null;
    target.edtSearch = null;
    target.mEditor = null;
    target.rootEditor = null;
    target.rvRichText = null;
    target.rvToolBar = null;
    target.rvTools = null;
    target.searchView = null;

    // Clearing listeners stops the views from holding a reference to the activity after unbind.
    btnHideRichTextView.setOnClickListener(null);
    // The stored reference is dropped as well, so the binding no longer holds the view.
    btnHideRichTextView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSaveNoteView.setOnClickListener(null);
    btnSaveNoteView = null;
    btnShowRichTextView.setOnClickListener(null);
    btnShowRichTextView = null;
    btnForwardView.setOnClickListener(null);
    btnForwardView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCloseSearchView.setOnClickListener(null);
    btnCloseSearchView = null;
    btnSearchTextView.setOnClickListener(null);
    btnSearchTextView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnKeyboardSettingView.setOnClickListener(null);
    btnKeyboardSettingView = null;
    btnDeleteAllContentView.setOnClickListener(null);
    // After this line, every reference in this class and every bound field of the activity is
    // null.
    btnDeleteAllContentView = null;
  }
}
