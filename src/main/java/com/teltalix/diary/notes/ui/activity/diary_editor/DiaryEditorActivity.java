/*
 * Hosts the diary note editor: a rich-text WebView editor with a title field, formatting and tool
 * rows, search, image insertion, drawing, and saving or sharing. When launched with
 * TYPE_INTENT_EDITOR 111 and a Note_data parcel it loads an existing note; otherwise it starts a
 * blank one. Saving and sharing both ask the editor for its HTML with getHtml2, and onHtmlResponse
 * acts on typeGetHTML: 0 writes the note to the database as Base64, and any other value shares its
 * plain text. autoSave marks saves started by leaving the screen, which stay silent, and
 * saveToQuit stops onPause from saving again once the user has saved or left. Images from the
 * picker or the drawing screen pass through UCrop before they are inserted.
 */
package com.teltalix.diary.notes.ui.activity.diary_editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melrovik.richeditor.LineHeightSpacingJS;
import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.ColorPickerAdapter;
import com.teltalix.diary.notes.adapter.RichTextAdapter;
import com.teltalix.diary.notes.adapter.TextAlignmentAdapter;
import com.teltalix.diary.notes.adapter.TextLineSpacingAdapter;
import com.teltalix.diary.notes.adapter.TextSizeAdapter;
import com.teltalix.diary.notes.adapter.ToolbarActionAdapter;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.model.Emotion;
import com.teltalix.diary.notes.model.ToolbarAction;
import com.teltalix.diary.notes.ui.activity.draw.DrawingActivity;
import com.teltalix.diary.notes.utils.AdsUtils;
import com.teltalix.diary.notes.utils.AppConstants;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;
import com.teltalix.diary.notes.utils.RealPathFromUriUtils;
import com.teltalix.diary.notes.widget.GlideImageLoader;
import com.teltalix.imagepicker.ImagePicker;
import com.teltalix.imagepicker.bean.ImageItem;
import com.teltalix.imagepicker.ui.ImageGridActivity;
import com.teltalix.imagepicker.view.CropImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Receives the editor's HTML through onHtmlResponse, the single place where both saving and
 * sharing complete.
 */
public class DiaryEditorActivity extends BaseActivity implements RichEditor.OnGetHTMLContent {

    /**
     * Comma-separated decoration names last reported by the editor's decoration listener, or null
     * until the first report. The list and alignment handlers read it to learn the current state,
     * and updateJustify edits it locally.
     */
    private String lastTypefaceSelection;
    @BindView(R.id.edtTitleNote)
    EditText edtTitleNote;
    @BindView(R.id.rvRichText)
    RecyclerView rvRichText;
    @BindView(R.id.rvToolBar)
    RecyclerView rvToolBar;
    @BindView(R.id.rvTools)
    RecyclerView rvTools;
    @BindView(R.id.btnSelectEmotion)
    ImageView btnSelectEmotion;
    @BindView(R.id.btnSaveDiary)
    TextView btnSaveDiary;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.btnShowRichText)
    ImageView btnShowRichText;
    @BindView(R.id.btnHideRichText)
    ImageView btnHideRichText;
    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.searchView)
    LinearLayout searchView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rootEditor)
    ConstraintLayout rootEditor;
    /**
     * Line height in pixels that is stored with the note. It starts at 20 and then follows the
     * spacing picker, the editor's JavaScript report or the saved note's value.
     */
    int lineSpacing = 20;
    /**
     * Index into AppConstants.getListEmotion for the chosen mood. The value -1 means none is
     * chosen and shows the default menu icon.
     */
    int emotionPos = -1;
    /**
     * 111 means edit an existing note taken from Note_data. Any other value, including the default
     * 0, opens a blank note.
     */
    int intentType = 0;
    /**
     * Tells onHtmlResponse why the HTML was requested: 0 to save, 2 to share. It must be set
     * before each getHtml2 call, because the answer arrives later in a callback.
     */
    int typeGetHTML = 0;
    /**
     * Creation time as a millisecond string. init sets it to now, initEdit keeps the note's stored
     * value, and the date picker can replace it.
     */
    String createDate;
    private TextLineSpacingAdapter spacingAdapter;
    private TextSizeAdapter textSizeAdapter;
    private ColorPickerAdapter colorPickerAdapter;
    private TextAlignmentAdapter textAlignmentAdapter;
    private RichTextAdapter richTextAdapter;
    private LineHeightSpacingJS jsInterface;
    /**
     * The note being edited, or null for a new note until its first insert. saveNewNote then loads
     * the last database item into it, so later saves update instead of inserting a second copy.
     */
    private NotesItem mNotesItem;
    private ToolbarActionAdapter mToolbarActionAdapter;
    private Dialog dialogEmotion;
    private Dialog dialogDeleteAllContent;
    private Dialog dialogPickerTime;
    /**
     * True for saves started by leaving the screen. Such saves skip the confirmation message, the
     * ad and finish, and they also skip the no-content message.
     */
    private boolean autoSave = false;
    /**
     * Set once the user has saved or the delayed back navigation has run, so the onPause that
     * follows does not start one more save.
     */
    private boolean saveToQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The writing-note flag set on the application next is cleared again in onDestroy.
        super.onCreate(savedInstanceState);
        ((BaseApplication) this.getApplication()).setIsWritingNote(true);
        setContentView(R.layout.activity_editor_diary);

        // Both extras are read before init, because initEditor uses mNotesItem when intentType is
        // 111.
        intentType = getIntent().getIntExtra("TYPE_INTENT_EDITOR", 0);
        mNotesItem = getIntent().getParcelableExtra("Note_data");

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share flag set when sharing starts in onHtmlResponse is cleared whenever the user
        // comes back.
        Log.e("DiaryActivity", "Onresume");
        ((BaseApplication) this.getApplication()).setIsShare(false);
        // The label follows mNotesItem rather than intentType. After the first save of a new note
        // fills mNotesItem, the buttons read Update.
        if (mNotesItem != null) {
            btnSave.setText(this.getString(R.string.txt_update));
            btnSaveDiary.setText(this.getString(R.string.txt_update));
        } else {
            btnSave.setText(this.getString(R.string.txt_save));
            btnSaveDiary.setText(this.getString(R.string.txt_save));
        }
        trickInput(mEditor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause saves silently unless saveToQuit is set, so moving the app to the background
        // keeps the current text. The explicit save and back paths set saveToQuit to avoid a
        // second write.
        if (!saveToQuit) {
            autoSave = true;
            saveNote();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) this.getApplication()).setIsWritingNote(false);
        // Loading a blank page replaces the editor page before the activity goes away.
        mEditor.loadUrl("about:blank");
        // Open dialogs are dismissed so their windows do not outlive the activity.
        if (dialogEmotion != null) {
            if (dialogEmotion.isShowing()) {
                dialogEmotion.dismiss();
            }
        }
        if (dialogDeleteAllContent != null) {
            if (dialogDeleteAllContent.isShowing()) {
                dialogDeleteAllContent.dismiss();
            }
        }
        if (dialogPickerTime != null) {
            if (dialogPickerTime.isShowing()) {
                dialogPickerTime.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open side drawer is closed first, so only a later back press leaves.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            closeDrawer();
        } else {
            // The save is asynchronous, so leaving waits one second behind a loading view. This
            // gives the HTML callback time to write the note before super.onBackPressed finishes
            // the activity.
            autoSave = true;
            saveNote();
            showLoading(getString(R.string.txt_save));
            new Handler().postDelayed(() -> {
                hideLoading();
                // Set before leaving so the onPause that follows does not save a second time.
                saveToQuit = true;
                super.onBackPressed();
            }, 1000);
        }
    }

    /**
     * Toggles the END-side drawer. Unlike closeDrawer, it also opens the drawer.
     */
    void showMenu() {
        if (drawer.isDrawerVisible(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            drawer.openDrawer(GravityCompat.END);
        }
    }

    public void closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        // Views must be bound before anything below touches them, including the ad container
        // passed to loadBanner.
        ButterKnife.bind(this);
        loadBanner(adsView);

        // Default creation time for a new note. initEdit overwrites it for an existing one.
        createDate = String.valueOf(System.currentTimeMillis());
        if (intentType == 111) {
            btnSave.setText(this.getString(R.string.txt_update));
            btnSaveDiary.setText(this.getString(R.string.txt_update));
        } else {
            btnSave.setText(this.getString(R.string.txt_save));
            btnSaveDiary.setText(this.getString(R.string.txt_save));
        }

        // initAdapterTools runs before initEditor because the editor callbacks set there use
        // textAlignmentAdapter and spacingAdapter.
        initDatabase();
        initAdapterTools();
        initImageLoader();
        initEditor();
        initAdapterRichText();
        initToolBarAdapter();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the WebView's asynchronous search over the note. The
                // next and previous buttons then step through its matches.
                mEditor.findAllAsync(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolBarAdapter() {
        // Dispatches toolbar items by name. Names not listed in the switch do nothing.
        mToolbarActionAdapter = new ToolbarActionAdapter(this, new ToolbarActionAdapter.OnToolbarItemOnClickListener() {
            @Override
            public void onClick(int pos, ToolbarAction item) {
                switch (item.name) {
                    case "ATTACHMENT":
                        getImage();
                        break;
                    case "MORE":
                        showMenu();
                        break;
                    case "BRUSH":
                        removeFocusEditor(mEditor);
                        // Request code 222 brings the drawing's file path back to
                        // onActivityResult, which sends it through UCrop.
                        Intent drawIntent = new Intent(DiaryEditorActivity.this, DrawingActivity.class);
                        drawIntent.putExtra("TYPE_INTENT_DRAW", 666);
                        DiaryEditorActivity.this.startActivityForResult(drawIntent, 222);
                        break;
                    case "CALENDAR":
                        showDialogPickerTime();
                        break;
                    case "UNDO":
                        mEditor.undo();
                        break;
                    case "REDO":
                        mEditor.redo();
                        break;
                }
            }

            @Override
            public void onLongClick(ToolbarAction item) {

            }
        });

        // The toolbar is a horizontal list of the items from AppConstants.getToolbarAction.
        mToolbarActionAdapter.setData(AppConstants.getToolbarAction());
        rvToolBar.setHasFixedSize(true);
        rvToolBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvToolBar.setAdapter(mToolbarActionAdapter);
    }

    private void showDialogPickerTime() {
        // The picker opens at the current time, not at the note's stored createDate. The chosen
        // millisecond value replaces createDate and is saved with the note.
        dialogPickerTime = createDialogPickerTime(this, true, true, System.currentTimeMillis(), new OnDialogDateTimeListener() {
            @Override
            public void onGetDate(long createDate) {
                DiaryEditorActivity.this.createDate = String.valueOf(createDate);
            }
        });
        dialogPickerTime.show();
    }

    private void showDialogEmotion() {
        dialogEmotion = createDialogEmotion(this, new OnDialogEmotionClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave(int pos, Emotion emotion) {
                // A pos of -1 means no mood was picked, so the previous choice is kept.
                if (pos != -1) {
                    btnSelectEmotion.setImageResource(emotion.resSource);
                    DiaryEditorActivity.this.emotionPos = pos;
                }
            }
        });
        dialogEmotion.show();
    }

    private void askDeleteAllContent() {
        dialogDeleteAllContent = createDialogDeleteAllContent(this, new OnDeleteAllContentDialogListener() {
            @Override
            public void onDelete() {
                // Reloads the editor page instead of editing its content.
                mEditor.reload();
                trickInput(mEditor);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogDeleteAllContent.show();
    }

    @OnClick({R.id.btnSearchText, R.id.btnCloseSearch, R.id.btnNext, R.id.btnForward, R.id.btnKeyboardSetting, R.id.btnDeleteAllContent, R.id.btnEmotion, R.id.btnSelectEmotion, R.id.btnHideRichText, R.id.btnShowRichText, R.id.btnSave, R.id.btnSaveDiary, R.id.btnUndo, R.id.btnRedo, R.id.btnShare})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearchText:
                closeDrawer();
                // Search and the toolbar share one spot, so one is shown while the other is
                // hidden.
                searchView.setVisibility(View.VISIBLE);
                rvToolBar.setVisibility(View.GONE);
                break;
            case R.id.btnCloseSearch:
                // Closing search clears the highlights and the query text and brings the toolbar
                // back.
                mEditor.clearMatches();
                rvToolBar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                edtSearch.setText("");
                break;
            case R.id.btnNext:
                // WebView.findNext(true) moves forward through the matches, and false moves
                // backward.
                mEditor.findNext(true);
                break;
            case R.id.btnForward:
                mEditor.findNext(false);
                break;
            case R.id.btnKeyboardSetting:
                intentKeyboardSetting();
                break;
            case R.id.btnDeleteAllContent:
                closeDrawer();
                askDeleteAllContent();
                break;
            case R.id.btnEmotion:
            case R.id.btnSelectEmotion:
                closeDrawer();
                showDialogEmotion();
                break;
            case R.id.btnHideRichText:
                // Slides the formatting row out. The rows are hidden only when the animation ends,
                // and the show button appears at that point.
                YoYo.with(Techniques.SlideOutRight).duration(300)
                        .onStart(animator -> btnHideRichText.setVisibility(View.GONE))
                        .onEnd(animator -> {
                            rvRichText.setVisibility(View.GONE);
                            rvTools.setVisibility(View.GONE);
                            btnShowRichText.setVisibility(View.VISIBLE);
                        })
                        .playOn(rvRichText);
                break;
            case R.id.btnShowRichText:
                // The row is made visible as the slide-in starts so the animation can be seen. The
                // hide button returns at its end.
                YoYo.with(Techniques.SlideInRight).duration(300)
                        .onStart(animator -> {
                            rvRichText.setVisibility(View.VISIBLE);
                            btnShowRichText.setVisibility(View.GONE);
                        })
                        .onEnd(animator -> btnHideRichText.setVisibility(View.VISIBLE))
                        .playOn(rvRichText);
                break;
            case R.id.btnSave:
            case R.id.btnSaveDiary:
                // An explicit save is not silent: it shows a message and finishes. saveToQuit
                // stops the onPause that follows from saving again.
                saveToQuit = true;
                autoSave = false;
                // Without permission, the save is handed to requestPermission as saveNote.
                if (grantPermission()) {
                    saveNote();
                } else {
                    requestPermission(this::saveNote);
                }
                break;
            case R.id.btnUndo:
                mEditor.undo();
                break;
            case R.id.btnRedo:
                mEditor.redo();
                break;
            case R.id.btnShare:
                // The value 2 routes the HTML callback to the share branch instead of saving.
                typeGetHTML = 2;
                mEditor.getHtml2();
                break;
        }
    }

    private void initEditor() {
        // intentType 111 loads the stored note. Otherwise a blank note gets default font size,
        // color and line height.
        if (intentType == 111)
            initEdit();
        else
            initNewNotes();
        mEditor.focusEditor();
        // Registers this activity for onHtmlResponse, which every save and share depends on.
        mEditor.setOnGetHTMLListener(this);
    }


    void initNewNotes() {
        // When the rich-option preference is true, the tools row starts hidden.
        if (PreferenceUtils.getInstance(this).getRichOption()) {
            rvTools.setVisibility(View.GONE);
        } else {
            rvTools.setVisibility(View.VISIBLE);
        }
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setLineHeight(20);
        // Each decoration report replaces lastTypefaceSelection and refreshes the alignment and
        // rich-text buttons.
        mEditor.setOnDecorationChangeListener((text, types) -> {
            lastTypefaceSelection = text;
            textAlignmentAdapter.updateState(text);
            richTextAdapter.updateState(text);
        });
        // The editor reports line height as text such as "24px". Stripping "px" gives 24, which
        // becomes lineSpacing and the selected item in the spacing list. A value that is not a
        // whole number after stripping makes parseInt throw NumberFormatException.
        jsInterface = new LineHeightSpacingJS(value -> {
            lineSpacing = Integer.parseInt(value.replaceAll("px", ""));
            spacingAdapter.updateSelectedSpacing(lineSpacing);
        });
        mEditor.setLineHeight(lineSpacing);
        // The bridge is exposed to the editor page under the name LineHeightValue.
        mEditor.addJavascriptInterface(jsInterface, "LineHeightValue");
    }

    void initEdit() {
        // Requires a non-null mNotesItem, so intentType 111 must come with Note_data.
        edtTitleNote.setText(mNotesItem.titleNote);
        lineSpacing = mNotesItem.lineHeight;
        emotionPos = mNotesItem.emotionPos;
        // Keeping the stored createDate means an update does not reset the note's creation time.
        createDate = mNotesItem.createDate;
        if (emotionPos != -1) {
            // emotionPos must be a valid index in the emotion list. The value -1 shows the default
            // icon instead.
            btnSelectEmotion.setImageResource(AppConstants.getListEmotion(this).get(emotionPos).resSource);
        } else {
            btnSelectEmotion.setImageResource(R.drawable.ic_menu_emotion);
        }

        if (PreferenceUtils.getInstance(this).getRichOption()) {
            rvTools.setVisibility(View.GONE);
        } else {
            rvTools.setVisibility(View.VISIBLE);
        }
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setInputEnabled(true);
        // Note content is stored Base64-encoded, so it is decoded before it is loaded as HTML.
        mEditor.setHtml(AppUtils.decodeBASE64(mNotesItem.contentNote));
        removeFocusEditor(mEditor);
        mEditor.setOnDecorationChangeListener((text, types) -> {
            lastTypefaceSelection = text;
            textAlignmentAdapter.updateState(text);
            richTextAdapter.updateState(text);
        });
        jsInterface = new LineHeightSpacingJS(value -> {
            lineSpacing = Integer.parseInt(value.replaceAll("px", ""));
            spacingAdapter.updateSelectedSpacing(lineSpacing);
        });
        // The stored line height is applied after the content has been loaded.
        mEditor.setLineHeight(lineSpacing);
        mEditor.addJavascriptInterface(jsInterface, "LineHeightValue");
    }

    public void saveNote() {
        // Only starts the save. The HTML arrives in onHtmlResponse, which inserts or updates
        // depending on mNotesItem.
        typeGetHTML = 0;
        mEditor.getHtml2();
    }

    private void saveNewNote(String html) {
        String title = edtTitleNote.getText().toString();
        // A null HTML is stored as an empty string and encoded to Base64 like all content.
        String content = html == null ? "" : html;
        String contentEncode = AppUtils.encodeToBASE64(content);
        String updateDate = String.valueOf(System.currentTimeMillis());
        // ID 0 is passed for the new row. The note keeps createDate and gets the current time as
        // its update time.
        NotesItem notesItem = new NotesItem(0, 1, title, contentEncode, lineSpacing, emotionPos, createDate, updateDate);
        long id = noteDatabaseQuery.insertDiary(notesItem);
        // An id of -1 is treated as a failed insert.
        if (id != -1) {
            // Only an explicit save shows the interstitial ad, confirms and closes the editor.
            // Both ad callbacks are empty, so finish runs without waiting for the ad.
            if (!autoSave) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdFailed() {

                    }
                });
                showMessage(getString(R.string.txt_save_done));
                finish();
            }
            // Without this, the next auto-save would find mNotesItem null and insert the same note
            // again.
            mNotesItem = noteDatabaseQuery.getLastItem();
        } else {
            showMessage(getString(R.string.txt_eror));
        }
    }

    public void updateNote(String html) {
        String title = edtTitleNote.getText().toString();
        String content = html == null ? "" : html;
        String contentEncode = AppUtils.encodeToBASE64(content);
        String updateDate = String.valueOf(System.currentTimeMillis());
        // Keeps the note's id so the row is overwritten. Title, content, line height, mood and
        // dates all come from the current screen state.
        NotesItem notesItem = new NotesItem(mNotesItem.noteID, 1, title,
                contentEncode, lineSpacing, emotionPos, createDate, updateDate);
        long id = noteDatabaseQuery.updateDiaryItem(notesItem);
        // A result of -1 counts as failure. Unlike saveNewNote, this leaves mNotesItem unchanged.
        if (id != -1) {
            if (!autoSave) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdFailed() {

                    }
                });
                showMessage(getString(R.string.txt_update_successful));
                finish();
            }
        } else {
            showMessage(getString(R.string.txt_eror));
        }
    }

    void initAdapterTools() {
        // Each picker hides the tools row once an item is chosen.
        textAlignmentAdapter = new TextAlignmentAdapter(this, item -> {
            hideRvToolAnimation();
            switch (item.type) {
                case "JUSTIFYFULL":
                    mEditor.setJustifyFull();
                    // updateJustify keeps lastTypefaceSelection in step with the new alignment, so
                    // showAlignment marks the new choice even before a new decoration report
                    // arrives.
                    updateJustify("JUSTIFYFULL");
                    break;
                case "JUSTIFYCENTER":
                    mEditor.setAlignCenter();
                    updateJustify("JUSTIFYCENTER");
                    break;
                case "JUSTIFYLEFT":
                    mEditor.setAlignLeft();
                    updateJustify("JUSTIFYLEFT");
                    break;
                case "JUSTIFYRIGHT":
                    mEditor.setAlignRight();
                    updateJustify("JUSTIFYRIGHT");
                    break;
            }
        });
        colorPickerAdapter = new ColorPickerAdapter(this, item -> {
            hideRvToolAnimation();
            // Items are color strings that Color.parseColor must accept. Focus returns to the
            // editor after the color is applied.
            mEditor.setTextColor(Color.parseColor(item));
            mEditor.focusEditor();
        });

        textSizeAdapter = new TextSizeAdapter(this, item -> {
            hideRvToolAnimation();
            // Positions 0, 1 and 2 map to editor font sizes 3, 4 and 5. Any other position changes
            // nothing.
            switch (item) {
                case 0:
                    mEditor.setFontSize(3);
                    break;
                case 1:
                    mEditor.setFontSize(4);
                    break;
                case 2:
                    mEditor.setFontSize(5);
                    break;
            }
        });
        spacingAdapter = new TextLineSpacingAdapter(this, item -> {
            // The chosen spacing is kept in lineSpacing, so it is saved with the note as well as
            // applied to the editor.
            lineSpacing = item;
            hideRvToolAnimation();
            spacingAdapter.updateSelectedSpacing(item);
            mEditor.setLineHeight(item);
        });
        // No adapter is attached here. The show methods attach one when a button asks for it.
        rvTools.setHasFixedSize(true);
        rvTools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    void initAdapterRichText() {
        // Handles the formatting buttons by item name. The list and style buttons also update
        // their own highlight with changeSingleState.
        richTextAdapter = new RichTextAdapter(this, (pos, item, view) -> {
            switch (item.name) {
                case "CHECK_BOX":
                    mEditor.insertTodo();
                    break;
                case "STRICKETHROUGHT":
                    mEditor.insertBreakLine();
                    break;
                case "TEXT_ALIGNMENT":
                    showAlignment();
                    break;
                case "ORDEREDLIST":
                    // When UNORDEREDLIST is in the last decoration report, setBullets is called
                    // before setNumbers. The UNORDEREDLIST case below mirrors this with the two
                    // calls swapped.
                    if (checkTypeface("UNORDEREDLIST")) {
                        mEditor.setBullets();
                    }
                    mEditor.setNumbers();
                    richTextAdapter.changeSingleState("ORDEREDLIST");
                    break;
                case "UNORDEREDLIST":
                    if (checkTypeface("ORDEREDLIST")) {
                        mEditor.setNumbers();
                    }
                    mEditor.setBullets();
                    richTextAdapter.changeSingleState("UNORDEREDLIST");
                    break;
                case "TEXT_SIZE":
                    showTextSize();
                    break;
                case "LINE_SPACING":
                    mEditor.getLineHeight();
                    showLineSpacing();
                    break;
                case "TEXT_COLOR":
                    showColorView();
                    break;
                case "BOLD":
                    mEditor.setBold();
                    richTextAdapter.changeSingleState("BOLD");
                    break;
                case "ITALIC":
                    mEditor.setItalic();
                    richTextAdapter.changeSingleState("ITALIC");
                    break;
                case "UNDERLINE":
                    mEditor.setUnderline();
                    richTextAdapter.changeSingleState("UNDERLINE");
                    break;
            }
        });
        rvRichText.setHasFixedSize(true);
        rvRichText.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvRichText.setAdapter(richTextAdapter);

    }

    /**
     * lastTypefaceSelection is the comma-separated list of decoration names last reported by the
     * editor. A null value (nothing reported yet) gives false.
     */
    private boolean checkTypeface(String value) {
        boolean inArray = false;
        if (lastTypefaceSelection != null) {
            for (String type : lastTypefaceSelection.split(",")) {
                if (type.equals(value)) {
                    inArray = true;
                    break;
                }
            }
        }
        return inArray;
    }

    /**
     * This swaps the first justify name found in lastTypefaceSelection for the new one. For
     * example, "BOLD,JUSTIFYLEFT" becomes "BOLD,JUSTIFYCENTER". Before the first report the field
     * is null and taken as empty. If no justify name is present, justifyLast stays empty.
     */
    public void updateJustify(String newJustify) {
        String justifyLast = "";
        if (lastTypefaceSelection == null) lastTypefaceSelection = "";
        for (String type : lastTypefaceSelection.split(",")) {
            if (type.equals("JUSTIFYFULL")) {
                justifyLast = "JUSTIFYFULL";
                break;
            } else if (type.equals("JUSTIFYLEFT")) {
                justifyLast = "JUSTIFYLEFT";
                break;
            } else if (type.equals("JUSTIFYRIGHT")) {
                justifyLast = "JUSTIFYRIGHT";
                break;
            } else if (type.equals("JUSTIFYCENTER")) {
                justifyLast = "JUSTIFYCENTER";
                break;
            }
        }
        // replaceAll treats justifyLast as a regular expression. The justify names contain only
        // letters, so they match literally. With none present, the new name is appended.
        lastTypefaceSelection = justifyLast.isEmpty() ? lastTypefaceSelection + "," + newJustify
                : lastTypefaceSelection.replaceAll(justifyLast, newJustify);
    }

    void showRvToolAnimation() {
        rvTools.setVisibility(View.VISIBLE);
    }

    void hideRvToolAnimation() {
        rvTools.setVisibility(View.GONE);
    }

    /**
     * All four show methods share one toggle over the single tools row. Tapping the same button
     * again hides the row, tapping a different one swaps the adapter while the row stays visible,
     * and from a hidden row the adapter is set and the row shown. For example, TEXT_COLOR, then
     * TEXT_SIZE, then TEXT_SIZE shows colors, switches to sizes, then hides the row.
     */
    private void showColorView() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != colorPickerAdapter) {
                rvTools.setAdapter(colorPickerAdapter);
            } else {
                hideRvToolAnimation();
            }
        } else {
            rvTools.setAdapter(colorPickerAdapter);
            // Here the row is not VISIBLE. GONE leads to showing it, while INVISIBLE leads to
            // setting it GONE.
            if (rvTools.getVisibility() == View.GONE) {
                showRvToolAnimation();
            } else
                hideRvToolAnimation();
        }
    }

    private void showAlignment() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != textAlignmentAdapter) {
                // The alignment row is refreshed from lastTypefaceSelection before it is attached,
                // so it marks the current alignment.
                textAlignmentAdapter.updateState(lastTypefaceSelection);
                rvTools.setAdapter(textAlignmentAdapter);
            } else {
                hideRvToolAnimation();
            }
        } else {
            textAlignmentAdapter.updateState(lastTypefaceSelection);
            rvTools.setAdapter(textAlignmentAdapter);
            if (rvTools.getVisibility() == View.GONE) {
                showRvToolAnimation();
            } else
                hideRvToolAnimation();
        }
    }

    private void showTextSize() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != textSizeAdapter) {
                rvTools.setAdapter(textSizeAdapter);
            } else {
                hideRvToolAnimation();
            }
        } else {
            rvTools.setAdapter(textSizeAdapter);
            if (rvTools.getVisibility() == View.GONE) {
                showRvToolAnimation();
            } else
                hideRvToolAnimation();
        }
    }

    /**
     * Same toggle as showColorView, applied to the line spacing list.
     */
    private void showLineSpacing() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != spacingAdapter) {
                rvTools.setAdapter(spacingAdapter);
            } else {
                hideRvToolAnimation();
            }
        } else {
            rvTools.setAdapter(spacingAdapter);
            if (rvTools.getVisibility() == View.GONE) {
                showRvToolAnimation();
            } else
                hideRvToolAnimation();
        }
    }

    private void initImageLoader() {
        // Configures the shared picker singleton used by ImageGridActivity: single selection, a
        // camera button and its own cropping off. The chosen image is cropped with UCrop in
        // onActivityResult instead.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false); //一次只允许选择一张照片
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(256);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(256);
    }

    private void getImage() {
        // Focus is removed from the editor before the picker opens. Request code 111 matches the
        // check in onActivityResult.
        removeFocusEditor(mEditor);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is the result code checked for the picker opened by getImage, which
        // uses request code 111. Only the first selected image is used, because multi-select is
        // off.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 111) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                if (images != null && !images.isEmpty()) {
                    ImageItem item = images.get(0);
                    File file = new File(item.path);
                    Uri sourceUri = Uri.fromFile(file);
                    // The crop output goes to the app output folder, named after the source file
                    // followed by a dot and the extension from AppUtils.getExtension.
                    Uri destinationUri = Uri.fromFile(new File(AppUtils.outputPath(this) + "/" +
                            file.getName() + "." + AppUtils.getExtension(file.getPath())));

                    // UCrop returns to this activity with UCrop.REQUEST_CROP, which is handled
                    // below.
                    UCrop.of(sourceUri, destinationUri).start(DiaryEditorActivity.this);
                }
            }
        }

        // Picked images and drawings both end here. The cropped file's real path is inserted as an
        // image and is used for both the source and the alt text.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            String path = RealPathFromUriUtils.getRealPathFromUri(this, resultUri);
            mEditor.setInputEnabled(true);
            mEditor.insertImage(path, path);
            trickInput(mEditor);
        }
        if (resultCode == RESULT_OK && requestCode == 222) {
            // The drawing screen returns its saved image path in the bitmap extra. That path goes
            // through the same UCrop flow as a picked image.
            String drawingPath = data.getStringExtra("bitmap");
            Uri source = Uri.fromFile(new File(drawingPath));
            File file = new File(source.getPath());
            Uri destinationUri = Uri.fromFile(new File(AppUtils.outputPath(this) + "/" + file.getName() +
                    "." + AppUtils.getExtension(file.getPath())));
            UCrop.of(source, destinationUri).start(DiaryEditorActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 expects two results, and the first and second must both be granted
        // before the picker opens. Otherwise a toast asks for the permission.
        if (requestCode == 100) {
            boolean readAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (grantResults.length > 0 && readAccepted && writeAccepted) {
                getImage();
            } else {
                Toast.makeText(this, getString(R.string.need_permision),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onHtmlResponse(String html) {
        // Jsoup turns the editor HTML into a document, so the emptiness check looks at visible
        // text and img tags rather than markup. For example, "<p><br></p>" gives empty text and no
        // images, so with an empty title nothing is saved.
        Document document = Jsoup.parse(html);
        String textContent = document.text();
        Elements elements = document.select("img");
        String title = edtTitleNote.getText().toString();

        // typeGetHTML 0 saves the note, and any other value shares it.
        if (typeGetHTML == 0) {
            if (mNotesItem != null) {
                // An existing note, like a new one below, is updated when any one of title,
                // visible text or an embedded image is present.
                if (title.isEmpty() && textContent.isEmpty() && elements.size() == 0) {
                    if (!autoSave) {
                        showMessage(getString(R.string.no_content_to_update));
                        finish();
                    }
                } else {
                    // runOnUiThread posts the database write and its UI work to the main thread,
                    // or runs it at once if already on that thread.
                    runOnUiThread(() -> updateNote(html));
                }
            } else {
                // A new note with nothing to store is not inserted. An explicit save tells the
                // user and closes; an auto-save does nothing.
                if (title.isEmpty() && textContent.isEmpty() && elements.size() == 0) {
                    if (!autoSave) {
                        showMessage(getString(R.string.no_content_to_save));
                        finish();
                    }
                } else {
                    runOnUiThread(() -> saveNewNote(html));
                }
            }
        } else {
            // Sharing sends only the plain text, leaving out images and formatting. If the text is
            // empty, only a message is shown.
            if (TextUtils.isEmpty(textContent)) {
                showMessage(getString(R.string.empty_text_share));
            } else {
                ((BaseApplication) this.getApplication()).setIsShare(true);
                // The share flag set just before this call is cleared again in onResume.
                AppUtils.shareText(DiaryEditorActivity.this, getString(R.string.app_name), textContent);
            }
        }
    }
}
