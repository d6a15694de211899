/*
 * Binds DiaryEditorActivity's views in one pass. The constructor looks up each id in source and
 * assigns the typed views to the activity's fields. Every clickable view gets a debounced listener
 * that forwards to target.OnClick with the clicked view, so OnClick must tell the buttons apart by
 * id. The binding keeps its own references to the fifteen clickable views, ten of which have no
 * field on the activity, because unbind needs them to remove the listeners. Call unbind once,
 * after the activity no longer uses its views; after it, every bound field on the activity is
 * null.
 */
package com.teltalix.diary.notes.ui.activity.diary_editor;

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
 * Finds the diary editor's views and routes its buttons to target.OnClick. unbind undoes both.
 */
public class DiaryEditorActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind call detects the repeat by finding it null.
   */
  private DiaryEditorActivity target;

  /**
   * The fifteen views that have click listeners, held only so unbind can detach them. The first
   * five also have fields on the activity.
   */
  private View btnSelectEmotionView;
  private View btnSaveDiaryView;
  private View btnSaveView;
  private View btnShowRichTextView;
  private View btnHideRichTextView;
  private View btnSearchTextView;
  private View btnCloseSearchView;
  private View btnNextView;
  private View btnForwardView;
  private View btnKeyboardSettingView;
  private View btnDeleteAllContentView;
  private View btnEmotionView;
  private View btnUndoView;
  private View btnRedoView;
  private View btnShareView;

  /**
   * source is the view tree that is searched. Every id below must exist in it, and each view that
   * has a field must be of the stated class.
   */
  public DiaryEditorActivity_ViewBinding(final DiaryEditorActivity target, View source) {
    this.target = target;

    // A missing id in the layout throws, naming the quoted field or method in the message.
    target.edtTitleNote = Utils.findRequiredViewAsType(source, R.id.edtTitleNote, "field 'edtTitleNote'", EditText.class);
    target.rvRichText = Utils.findRequiredViewAsType(source, R.id.rvRichText, "field 'rvRichText'", RecyclerView.class);
    target.rvToolBar = Utils.findRequiredViewAsType(source, R.id.rvToolBar, "field 'rvToolBar'", RecyclerView.class);
    target.rvTools = Utils.findRequiredViewAsType(source, R.id.rvTools, "field 'rvTools'", RecyclerView.class);
    // Reused for each clickable view: the view is found untyped so it can take the listener, then
    // cast for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.btnSelectEmotion, "field 'btnSelectEmotion' and method 'OnClick'");
    // castView throws if the view is not an ImageView, and the message names btnSelectEmotion.
    target.btnSelectEmotion = Utils.castView(view, R.id.btnSelectEmotion, "field 'btnSelectEmotion'", ImageView.class);
    btnSelectEmotionView = view;
    // Debouncing suppresses rapid repeated clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as p0, so one OnClick handles all fifteen buttons.
        target.OnClick(p0);
      }
    });
    // btnSaveDiary and btnSave both reach the same OnClick, and only their ids tell them apart.
    view = Utils.findRequiredView(source, R.id.btnSaveDiary, "field 'btnSaveDiary' and method 'OnClick'");
    target.btnSaveDiary = Utils.castView(view, R.id.btnSaveDiary, "field 'btnSaveDiary'", TextView.class);
    btnSaveDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'OnClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // adsView and drawer get no listeners; only their references are handed to the activity.
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adsView'", FrameLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btnShowRichText, "field 'btnShowRichText' and method 'OnClick'");
    target.btnShowRichText = Utils.castView(view, R.id.btnShowRichText, "field 'btnShowRichText'", ImageView.class);
    btnShowRichTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHideRichText, "field 'btnHideRichText' and method 'OnClick'");
    target.btnHideRichText = Utils.castView(view, R.id.btnHideRichText, "field 'btnHideRichText'", ImageView.class);
    btnHideRichTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field mEditor is bound to the id editor. Names and ids need not match, and the error
    // text quotes the field name.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.rootEditor = Utils.findRequiredViewAsType(source, R.id.rootEditor, "field 'rootEditor'", ConstraintLayout.class);
    // These clickable views have no fields. They are stored only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.btnSearchText, "method 'OnClick'");
    // Stored here and nulled in unbind. A new clickable view needs both steps, or its listener
    // would outlive the binding.
    btnSearchTextView = view;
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
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'OnClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForward, "method 'OnClick'");
    btnForwardView = view;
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
    view = Utils.findRequiredView(source, R.id.btnDeleteAllContent, "method 'OnClick'");
    btnDeleteAllContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEmotion, "method 'OnClick'");
    btnEmotionView = view;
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
    // If a lookup throws partway, the fields assigned before it stay set on the activity and the
    // remaining views get no listener.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'OnClick'");
    btnShareView = view;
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
    // Read into a local so the activity's fields can still be cleared through it after this.target
    // is nulled.
    DiaryEditorActivity target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing, so a repeated call fails at the check even if a later step here
    // throws.
    this.target = null;

    // Clears every view field the constructor set, so code that touches these fields after unbind
    // sees null.
    target.edtTitleNote = null;
    target.rvRichText = null;
    target.rvToolBar = null;
    target.rvTools = null;
    target.btnSelectEmotion = null;
    target.btnSaveDiary = null;
    target.btnSave = null;
    target.adsView = null;
    target.drawer = null;
    target.btnShowRichText = null;
    target.btnHideRichText = null;
    target.mEditor = null;
    target.searchView = null;
    target.edtSearch = null;
    target.rootEditor = null;

    // Clearing listeners stops the views from holding a reference to the activity after unbind.
    btnSelectEmotionView.setOnClickListener(null);
    // For each stored view, the listener is removed before the reference is dropped, because
    // removing it needs the reference.
    btnSelectEmotionView = null;
    btnSaveDiaryView.setOnClickListener(null);
    btnSaveDiaryView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnShowRichTextView.setOnClickListener(null);
    btnShowRichTextView = null;
    btnHideRichTextView.setOnClickListener(null);
    btnHideRichTextView = null;
    btnSearchTextView.setOnClickListener(null);
    btnSearchTextView = null;
    btnCloseSearchView.setOnClickListener(null);
    btnCloseSearchView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnForwardView.setOnClickListener(null);
    btnForwardView = null;
    btnKeyboardSettingView.setOnClickListener(null);
    btnKeyboardSettingView = null;
    btnDeleteAllContentView.setOnClickListener(null);
    btnDeleteAllContentView = null;
    btnEmotionView.setOnClickListener(null);
    btnEmotionView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    // btnShare is the last of the fifteen, so every view stored by the constructor is released by
    // this point.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
