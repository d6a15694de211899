/*
 * Provides the screen for writing a new note or editing a stored one in a rich-text editor, with
 * formatting panels, find-in-text, image and drawing insertion, and sharing. Saving and sharing
 * share one path: a request for the editor's HTML, whose answer arrives in onHtmlResponse, where
 * typeGetHTML picks between storing and sharing. Stored content is Base64-encoded HTML written
 * through noteDatabaseQuery as an insert when mNotesItem is null and as an update otherwise; the
 * flags autoSave and saveToQuit decide whether a save is silent and whether onPause saves again.
 * Images from the picker, the drawing screen or the launching intent all pass through UCrop, and
 * the cropped result is inserted into the editor.
 */
package com.teltalix.diary.notes.ui.activity.note_editor;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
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
import org.jsoup.nodes.Element;

public class NoteEditorActivity extends BaseActivity implements RichEditor.OnGetHTMLContent {
    /**
     * Line height in pixels. It starts at 20, is replaced by the stored note's value when editing,
     * and is updated by the spacing panel and by the editor's JavaScript callback. It is saved
     * with the note.
     */
    int lineSpacing = 20;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;
    @BindView(R.id.btnHideRichText)
    ImageView btnHideRichText;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.btnSaveNote)
    TextView btnSaveNote;
    @BindView(R.id.btnShowRichText)
    ImageView btnShowRichText;
    private ColorPickerAdapter colorPickerAdapter;
    /**
     * Creation time, stored as a decimal string. init sets it to the current time in milliseconds,
     * initEdit replaces it with the note's own value, and the calendar dialog can overwrite it.
     */
    String createDate;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    String imagePath;
    private LineHeightSpacingJS jsInterface;
    @BindView(R.id.editor)
    RichEditor mEditor;
    /**
     * Null for a new note until its first successful insert, after which it holds the stored row.
     * Whether it is null decides between insert and update and sets the save button labels.
     */
    private NotesItem mNotesItem;
    private ToolbarActionAdapter mToolbarActionAdapter;
    private RichTextAdapter richTextAdapter;
    @BindView(R.id.rootEditor)
    ConstraintLayout rootEditor;
    @BindView(R.id.rvRichText)
    RecyclerView rvRichText;
    @BindView(R.id.rvToolBar)
    RecyclerView rvToolBar;
    @BindView(R.id.rvTools)
    RecyclerView rvTools;
    @BindView(R.id.searchView)
    LinearLayout searchView;
    private TextLineSpacingAdapter spacingAdapter;
    private TextAlignmentAdapter textAlignmentAdapter;
    private TextSizeAdapter textSizeAdapter;
    private String uri;
    /**
     * Read from the TYPE_INTENT_EDITOR extra; 111 loads mNotesItem for editing, and any other
     * value starts a new note.
     */
    int intentType = 0;
    /**
     * Tells onHtmlResponse what the requested HTML is for: 0 stores the note and 2 shares its
     * plain text.
     */
    int typeGetHTML = 0;
    /**
     * Once true, onPause no longer saves. It is set by the save buttons and just before leaving
     * through back.
     */
    private boolean saveToQuit = false;
    /**
     * When true, a successful save stays on screen with no ad, message or finish, and an empty
     * note is silently skipped.
     */
    private boolean autoSave = false;
    /**
     * Makes only the first inserted cropped image call focusEditor before inserting.
     */
    private boolean isFirst = true;
    /**
     * Comma-separated list of active formats from the editor's decoration callback, also changed
     * locally by updateJustify.
     */
    private String lastTypefaceSelection;
    private Dialog dialogPickerTime;
    private Dialog dialogDeleteAllContent;

    /**
     * Sets the given window flag bits when on is true and clears them otherwise, leaving all other
     * flags as they were. onCreate uses it to clear the translucent status flag before making the
     * status bar transparent.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BaseApplication) getApplication()).setIsShare(false);
        // Labels are set again here because a new note gets mNotesItem after its first save, for
        // example an auto-save in onPause, so a later save becomes an update.
        if (mNotesItem != null) {
            btnSave.setText(getString(R.string.txt_update));
            btnSaveNote.setText(getString(R.string.txt_update));
        } else {
            btnSave.setText(getString(R.string.txt_save));
            btnSaveNote.setText(getString(R.string.txt_save));
        }
        trickInput(mEditor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen any way other than an explicit save or back saves the note silently.
        if (!saveToQuit) {
            autoSave = true;
            saveNote();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).setIsWritingNote(false);
        // Replaces the editor page with a blank one so its content is not kept after the screen
        // ends.
        mEditor.loadUrl("about:blank");
        if (dialogDeleteAllContent != null && dialogDeleteAllContent.isShowing()) {
            dialogDeleteAllContent.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).setIsWritingNote(true);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_editor_note);
        // The extras must be read before init, because initEditor chooses its path from intentType
        // and uses mNotesItem, imagePath and uri.
        this.intentType = getIntent().getIntExtra("TYPE_INTENT_EDITOR", 0);
        this.mNotesItem = getIntent().getParcelableExtra("Note_data");
        this.imagePath = getIntent().getStringExtra("INSERT_IMAGE");
        this.uri = getIntent().getStringExtra("INSERT_IMAGE_URI");
        init();
    }

    /**
     * Back first closes the end drawer if it is open. Otherwise it saves silently, shows a loading
     * message for 1000 ms, then sets saveToQuit so the onPause caused by leaving does not save a
     * second time.
     */
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            closeDrawer();
        } else {
            autoSave = true;
            saveNote();
            showLoading(getString(R.string.txt_save));
            new Handler().postDelayed(() -> {
                hideLoading();
                saveToQuit = true;
                super.onBackPressed();
            }, 1000L);
        }
    }

    /**
     * Toggles the end drawer: it closes when any part of it is visible and opens otherwise.
     */
    void showMenu() {
        if (drawer.isDrawerVisible(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END);
        else drawer.openDrawer(GravityCompat.END);
    }

    public void closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.END)) drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * ButterKnife.bind must run before any bound view is used. initAdapterTools runs before
     * initEditor so the spacing and alignment adapters exist for the editor callbacks set up
     * there.
     */
    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
        // Default creation time for a new note; initEdit replaces it for an existing one.
        createDate = String.valueOf(System.currentTimeMillis());
        if (intentType == 111) {
            btnSave.setText(getString(R.string.txt_update));
            btnSaveNote.setText(getString(R.string.txt_update));
        } else {
            btnSave.setText(getString(R.string.txt_save));
            btnSaveNote.setText(getString(R.string.txt_save));
        }
        initDatabase();
        initAdapterTools();
        initImageLoader();
        initEditor();
        initAdapterRichText();
        initToolBarAdapter();
        // Each change to the search text starts a new find over the editor for the whole current
        // string. The match buttons then move through the results.
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEditor.findAllAsync(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEditor() {

        if (intentType == 111) {
            initEdit();
        } else {
            initNewNotes();
        }
        mEditor.focusEditor();
        mEditor.setOnGetHTMLListener(this);
    }

    /**
     * Sets up an empty editor with font size 16, a transparent background, black text and the
     * current line spacing. It then handles an image passed in by the launching intent.
     */
    void initNewNotes() {
        // When the rich option preference is on, the tools panel starts hidden.
        if (PreferenceUtils.getInstance(this).getRichOption()) rvTools.setVisibility(View.GONE);
        else rvTools.setVisibility(View.VISIBLE);
        mEditor.setEditorFontSize(16);
        mEditor.setBackgroundColor(Color.TRANSPARENT);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setLineHeight(20);
        mEditor.setOnDecorationChangeListener((text, types) -> {
            lastTypefaceSelection = text;
            textAlignmentAdapter.updateState(text);
            richTextAdapter.updateState(text);
        });
        // The page reports line height as text. A value such as 24px loses its px suffix and is
        // parsed to 24, which then becomes the selected spacing.
        jsInterface = new LineHeightSpacingJS(value -> {
            lineSpacing = Integer.parseInt(value.replaceAll("px", ""));
            spacingAdapter.updateSelectedSpacing(lineSpacing);
        });
        mEditor.setLineHeight(lineSpacing);
        // Registers the callback object under the name LineHeightValue for the editor page's
        // script to call.
        mEditor.addJavascriptInterface(jsInterface, "LineHeightValue");
        // image file passed in by path: crop it before inserting
        if (this.imagePath != null) {
            Uri source = Uri.fromFile(new File(this.imagePath));
            File file = new File(source.getPath());
            // Cropping finishes in onActivityResult under UCrop.REQUEST_CROP, where the result is
            // inserted. The output name is the input file name, a dot, and the extension
            // AppUtils.getExtension returns.
            UCrop.of(source, Uri.fromFile(new File(AppUtils.outputPath(this) + "/" + file.getName() + "." + AppUtils.getExtension(file.getPath())))).start(this);
        }

        // image passed in by uri: insert it directly
        if (this.uri != null) {
            mEditor.setInputEnabled(true);
            mEditor.focusEditor();
            mEditor.insertImage(uri, uri);
        }
    }

    /**
     * Requires mNotesItem to be non-null, as intentType 111 implies. It takes line spacing and
     * creation date from the stored note and loads its HTML after Base64 decoding.
     */
    void initEdit() {

        lineSpacing = this.mNotesItem.lineHeight;
        createDate = this.mNotesItem.createDate;
        if (PreferenceUtils.getInstance(this).getRichOption()) rvTools.setVisibility(View.GONE);
        else rvTools.setVisibility(View.VISIBLE);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setHtml(AppUtils.decodeBASE64(this.mNotesItem.contentNote));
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
        mEditor.setLineHeight(lineSpacing);
        mEditor.addJavascriptInterface(jsInterface, "LineHeightValue");
    }

    private void initToolBarAdapter() {
        // Dispatches toolbar items by name; any other name does nothing, and long clicks are
        // ignored.
        mToolbarActionAdapter = new ToolbarActionAdapter(this, new ToolbarActionAdapter.OnToolbarItemOnClickListener() {
            public void onLongClick(ToolbarAction item) {
            }

            @Override
            public void onClick(int position, ToolbarAction item) {
                switch (item.name) {
                    case "ATTACHMENT":
                        getImage();
                        return;
                    case "MORE":
                        showMenu();
                        return;
                    case "CALENDAR":
                        showDialogPickerTime();
                        return;
                    case "BRUSH":
                        removeFocusEditor(mEditor);
                        // The drawing screen is started with request code 222. onActivityResult
                        // reads its bitmap path extra and sends it to UCrop.
                        Intent intentBit = new Intent(NoteEditorActivity.this, DrawingActivity.class);
                        intentBit.putExtra("TYPE_INTENT_DRAW", 666);
                        startActivityForResult(intentBit, 222);
                        return;
                    case "UNDO":
                        mEditor.undo();
                        return;
                    case "REDO":
                        mEditor.redo();
                        return;
                    default:
                }
            }
        });
        mToolbarActionAdapter.setData(AppConstants.getToolbarAction());
        rvToolBar.setHasFixedSize(true);
        rvToolBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvToolBar.setAdapter(mToolbarActionAdapter);
        // Called after setData so the calendar item is hidden from the list just loaded.
        mToolbarActionAdapter.goneCalendar();
    }

    private void showDialogPickerTime() {
        // The dialog starts at the current time. A chosen date replaces createDate as its decimal
        // string and is saved with the next save.
        dialogPickerTime = createDialogPickerTime(NoteEditorActivity.this, false, false, System.currentTimeMillis(), new OnDialogDateTimeListener() {
            @Override
            public void onGetDate(long createDate) {
                NoteEditorActivity.this.createDate = String.valueOf(createDate);
            }
        });
        dialogPickerTime.show();
    }

    private void askDeleteAllContent() {
        dialogDeleteAllContent = createDialogDeleteAllContent(NoteEditorActivity.this, new OnDeleteAllContentDialogListener() {
            @Override
            public void onDelete() {
                // Deleting everything reloads the editor page instead of editing its HTML.
                mEditor.reload();
                trickInput(mEditor);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogDeleteAllContent.show();
    }

    /**
     * Handles every button bound in this list by view id.
     */
    @OnClick({R.id.btnForward, R.id.btnNext, R.id.btnCloseSearch, R.id.btnSearchText, R.id.btnShowRichText, R.id.btnSave, R.id.btnSaveNote, R.id.btnUndo, R.id.btnRedo, R.id.btnHideRichText, R.id.btnShare, R.id.btnKeyboardSetting, R.id.btnDeleteAllContent})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnForward:
                // False moves to the previous match and true, on the next case, to the following
                // one.
                mEditor.findNext(false);
                break;
            case R.id.btnNext:
                mEditor.findNext(true);
                break;
            case R.id.btnCloseSearch:
                // Closing the search clears the highlights, restores the toolbar and empties the
                // field. Emptying the field also runs the text watcher once more with an empty
                // string.
                mEditor.clearMatches();
                rvToolBar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                edtSearch.setText("");
                break;
            case R.id.btnSearchText:
                closeDrawer();
                searchView.setVisibility(View.VISIBLE);
                rvToolBar.setVisibility(View.GONE);
                break;
            case R.id.btnShowRichText:
                YoYo.with(Techniques.SlideInRight)
                        .duration(300L)
                        .onStart(animator -> {
                            rvRichText.setVisibility(View.VISIBLE);
                            btnShowRichText.setVisibility(View.GONE);
                        })
                        .onEnd(animator -> btnHideRichText.setVisibility(View.VISIBLE))
                        .playOn(rvRichText);
                break;
            case R.id.btnSave:
            case R.id.btnSaveNote:
                // An explicit save is not silent, so on success it shows an ad and a message and
                // then finishes. saveToQuit keeps the onPause that follows from saving again.
                autoSave = false;
                saveToQuit = true;
                // Without the permission, the save runs only through the callback given to
                // requestPermission.
                if (grantPermission()) saveNote();
                else this.requestPermission(this::saveNote);
                break;
            case R.id.btnUndo:
                mEditor.undo();
                break;
            case R.id.btnRedo:
                mEditor.redo();
                break;
            case R.id.btnHideRichText:
                YoYo.with(Techniques.SlideOutRight)
                        .duration(300L)
                        .onStart(animator -> btnHideRichText.setVisibility(View.GONE))
                        .onEnd(animator -> {
                            rvRichText.setVisibility(View.GONE);
                            rvTools.setVisibility(View.GONE);
                            btnShowRichText.setVisibility(View.VISIBLE);
                        })
                        .playOn(rvRichText);
                break;
            case R.id.btnShare:
                // Set before the request so the HTML answer is routed to sharing instead of
                // saving.
                typeGetHTML = 2;
                mEditor.getHtml2();
                break;
            case R.id.btnKeyboardSetting:
                intentKeyboardSetting();
                break;
            case R.id.btnDeleteAllContent:
                closeDrawer();
                askDeleteAllContent();
                break;
            default:
                break;
        }
    }

    /**
     * Only asks the editor for its HTML; the save itself happens later in onHtmlResponse with
     * typeGetHTML 0.
     */
    public void saveNote() {
        typeGetHTML = 0;
        mEditor.getHtml2();
    }

    /**
     * Inserts a new row with id 0 and the Base64-encoded HTML, where null HTML is stored as an
     * empty string. An insert result of -1 counts as failure and shows an error message.
     */
    private void saveNewNote(String s) {
        if (s == null) s = "";
        String contentEncode = AppUtils.encodeToBASE64(s);
        String dateEdit = String.valueOf(System.currentTimeMillis());
        NotesItem note = new NotesItem(0, 999, contentEncode, lineSpacing, createDate, dateEdit);
        if (noteDatabaseQuery.insertNote(note) != -1) {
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
            // Picks up the row just inserted, so later saves from this screen update it instead of
            // inserting again.
            mNotesItem = noteDatabaseQuery.getLastItem();
        } else showMessage(getString(R.string.txt_eror));
    }

    /**
     * Writes the same fields as saveNewNote over the row of mNotesItem.noteID, keeping its id. It
     * must only run when mNotesItem is non-null.
     */
    public void updateNote(String s) {
        if (s == null) s = "";
        String contentEncode = AppUtils.encodeToBASE64(s);
        String dateEdit = String.valueOf(System.currentTimeMillis());
        NotesItem note = new NotesItem(mNotesItem.noteID, 999, contentEncode, lineSpacing, createDate, dateEdit);
        if (noteDatabaseQuery.updateNoteItem(note) != -1) {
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
        } else showMessage(getString(R.string.txt_eror));
    }

    /**
     * Builds the four panels that can be shown in rvTools. Each selection hides the panel before
     * applying its change.
     */
    void initAdapterTools() {
        textAlignmentAdapter = new TextAlignmentAdapter(this, item -> {
            hideRvToolAnimation();
            switch (item.type) {
                case "JUSTIFYCENTER":
                    mEditor.setAlignCenter();
                    // Updates the cached format list at once, so the alignment panel shows the new
                    // choice before the editor reports back.
                    updateJustify("JUSTIFYCENTER");
                    return;
                case "JUSTIFYLEFT":
                    mEditor.setAlignLeft();
                    updateJustify("JUSTIFYLEFT");
                    return;
                case "JUSTIFYRIGHT":
                    mEditor.setAlignRight();
                    updateJustify("JUSTIFYRIGHT");
                    return;
                case "JUSTIFYFULL":
                    mEditor.setJustifyFull();
                    updateJustify("JUSTIFYFULL");
                    return;
                default:
            }
        });
        colorPickerAdapter = new ColorPickerAdapter(this, color -> {
            hideRvToolAnimation();
            mEditor.setTextColor(Color.parseColor(color));
            mEditor.focusEditor();
        });
        // Panel positions 0, 1 and 2 set editor font size 3, 4 and 5; any other position only
        // hides the panel.
        textSizeAdapter = new TextSizeAdapter(this, position -> {
            hideRvToolAnimation();
            switch (position) {
                case 0:
                    mEditor.setFontSize(3);
                    return;
                case 1:
                    mEditor.setFontSize(4);
                    return;
                case 2:
                    mEditor.setFontSize(5);
                    return;
                default:
            }
        });
        // The chosen spacing is kept in the field so it is saved with the note, and is applied to
        // the editor.
        spacingAdapter = new TextLineSpacingAdapter(this, lineSpacing -> {
            this.lineSpacing = lineSpacing;
            hideRvToolAnimation();
            spacingAdapter.updateSelectedSpacing(lineSpacing);
            mEditor.setLineHeight(lineSpacing);
        });

        rvTools.setHasFixedSize(true);
        rvTools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    void initAdapterRichText() {
        // Dispatches the rich-text bar by item name. Bold, italic, underline and the two list
        // types also flip their own button state in the adapter.
        richTextAdapter = new RichTextAdapter(this, (position, item, root) -> {
            switch (item.name) {
                case "LINE_SPACING":
                    mEditor.getLineHeight();
                    showLineSpacing();
                    return;
                case "CHECK_BOX":
                    mEditor.insertTodo();
                    return;
                case "STRICKETHROUGHT":
                    mEditor.insertBreakLine();
                    return;
                case "TEXT_COLOR":
                    showColorView();
                    return;
                case "TEXT_SIZE":
                    showTextSize();
                    return;
                case "TEXT_ALIGNMENT":
                    showAlignment();
                    return;
                case "BOLD":
                    mEditor.setBold();
                    richTextAdapter.changeSingleState("BOLD");
                    return;
                case "ITALIC":
                    mEditor.setItalic();
                    richTextAdapter.changeSingleState("ITALIC");
                    return;
                case "UNDERLINE":
                    mEditor.setUnderline();
                    richTextAdapter.changeSingleState("UNDERLINE");
                    return;
                case "ORDEREDLIST":
                    // When the cached state shows a bulleted list, setBullets runs before
                    // setNumbers. The unordered case does the mirror step with setNumbers.
                    if (checkTypeface("UNORDEREDLIST")) {
                        mEditor.setBullets();
                    }
                    mEditor.setNumbers();
                    richTextAdapter.changeSingleState("ORDEREDLIST");

                    return;
                case "UNORDEREDLIST":
                    if (checkTypeface("ORDEREDLIST")) {
                        mEditor.setNumbers();
                    }
                    mEditor.setBullets();
                    richTextAdapter.changeSingleState("UNORDEREDLIST");
                    return;
                default:
            }
        });
        rvRichText.setHasFixedSize(true);
        rvRichText.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvRichText.setAdapter(richTextAdapter);

    }

    /**
     * lastTypefaceSelection is the comma-separated list of active formats from the editor's
     * decoration callback. It is null until the first callback, and in that case nothing matches.
     */
    private boolean checkTypeface(String value) {
        if (lastTypefaceSelection != null) {
            for (String type : lastTypefaceSelection.split(",")) {
                if (type.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Replaces the first alignment name found in the cached list with the new one, so the
     * alignment adapter shows the new state before the editor reports back. Before the first
     * report, or when the list holds no alignment, the new name is added instead.
     */
    public void updateJustify(String newJustify) {
        // Example: for BOLD,JUSTIFYLEFT and JUSTIFYCENTER the result is BOLD,JUSTIFYCENTER. With a
        // null list it becomes an empty string, split gives one empty item, and the result is
        // ,JUSTIFYCENTER.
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
        // When no alignment is present, justifyLast stays empty and newJustify is appended.
        lastTypefaceSelection = justifyLast.isEmpty() ? lastTypefaceSelection + "," + newJustify
                : lastTypefaceSelection.replaceAll(justifyLast, newJustify);
    }


    void showRvToolAnimation() {
        rvTools.setVisibility(View.VISIBLE);
        btnHideRichText.setVisibility(View.GONE);
    }

    void hideRvToolAnimation() {
        rvTools.setVisibility(View.GONE);
        btnHideRichText.setVisibility(View.VISIBLE);
    }

    /**
     * Acts as a toggle. If the panel is visible with another adapter, that adapter is swapped for
     * this one. If this adapter is already shown, the panel is hidden. Otherwise the adapter is
     * set and the panel is shown.
     */
    private void showColorView() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != colorPickerAdapter) {
                rvTools.setAdapter(colorPickerAdapter);
            } else hideRvToolAnimation();
        } else {
            rvTools.setAdapter(colorPickerAdapter);
            // This branch covers GONE and INVISIBLE. GONE shows the panel, while INVISIBLE goes
            // through hideRvToolAnimation.
            if (rvTools.getVisibility() == View.GONE) showRvToolAnimation();
            else hideRvToolAnimation();
        }
    }

    private void showAlignment() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != textAlignmentAdapter) {
                // The alignment panel is refreshed from the cached format list each time it is
                // shown.
                textAlignmentAdapter.updateState(lastTypefaceSelection);
                rvTools.setAdapter(textAlignmentAdapter);
            } else hideRvToolAnimation();
        } else {
            textAlignmentAdapter.updateState(lastTypefaceSelection);
            rvTools.setAdapter(textAlignmentAdapter);
            if (rvTools.getVisibility() == View.GONE) showRvToolAnimation();
            else hideRvToolAnimation();
        }
    }

    private void showTextSize() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != textSizeAdapter) {
                rvTools.setAdapter(textSizeAdapter);
            } else hideRvToolAnimation();
        } else {
            rvTools.setAdapter(textSizeAdapter);
            if (rvTools.getVisibility() == View.GONE) showRvToolAnimation();
            else hideRvToolAnimation();
        }
    }

    private void showLineSpacing() {
        if (rvTools.getVisibility() == View.VISIBLE) {
            if (rvTools.getAdapter() != spacingAdapter) {
                rvTools.setAdapter(spacingAdapter);
            } else hideRvToolAnimation();
        } else {
            rvTools.setAdapter(spacingAdapter);
            if (rvTools.getVisibility() == View.GONE) showRvToolAnimation();
            else hideRvToolAnimation();
        }
    }

    /**
     * The picker allows one image at a time with a camera option and no crop of its own, because
     * cropping is done afterwards by UCrop.
     */
    private void initImageLoader() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(256);
        imagePicker.setOutPutY(256);
    }

    private void getImage() {
        // The picker result comes back in onActivityResult under request code 111.
        removeFocusEditor(mEditor);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 111);
    }

    /**
     * Handles three steps of the image flow, each checked on its own. A picked image (111) and a
     * drawing (222) are both sent to UCrop. A finished crop (UCrop.REQUEST_CROP) is inserted into
     * the editor.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is the result code the image picker returns with its selection. Only
        // the first picked image is used, and it is passed on to UCrop for cropping.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == 111) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                ImageItem item = images.get(0);
                File input = new File(item.path);
                Uri source = Uri.fromFile(input);
                File output = new File(AppUtils.outputPath(this) + "/" + input.getName() + "." + AppUtils.getExtension(input.getPath()));

                UCrop.of(source, Uri.fromFile(output)).start(this);
            }
        }

        /*
         * insert the cropped image into the editor
         */
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.e("Result", "Insert image");
            final Uri resultUri = UCrop.getOutput(data);
            String realPath = RealPathFromUriUtils.getRealPathFromUri(this, resultUri);
            mEditor.setInputEnabled(true);
            if (isFirst) {
                mEditor.focusEditor();
                isFirst = false;
            }
            // The resolved file path is passed as both arguments of insertImage.
            mEditor.insertImage(realPath, realPath);
            trickInput(mEditor);
        }
        /*
         * take the image path returned by the drawing screen and crop it
         */
        if (resultCode == RESULT_OK && requestCode == 222) {

            String drawingPath = data.getStringExtra("bitmap");
            Uri source = Uri.fromFile(new File(drawingPath));
            File file = new File(source.getPath());
            UCrop.of(source, Uri.fromFile(new File(AppUtils.outputPath(this) + "/" + file.getName() + "." + AppUtils.getExtension(file.getPath())))).start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both requested permissions must be granted. With a single result, writeAccepted is
            // false and the permission message is shown.
            boolean readAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (grantResults.length <= 0 || !readAccepted || !writeAccepted) {
                Toast.makeText(this, getString(R.string.need_permision), Toast.LENGTH_SHORT).show();
            } else {
                getImage();
            }
        }
    }

    /**
     * Counts the text and the img tags of the returned HTML. For typeGetHTML 0 it updates when
     * mNotesItem is set and inserts otherwise. For any other value it shares only the plain text.
     */
    public void onHtmlResponse(String html) {
        Element doc = Jsoup.parse(html);
        String textContent = doc.text();
        int sizeImage = doc.select("img").size();
        // A note, new or existing, is stored when it has either text or at least one img tag.
        if (typeGetHTML == 0) {
            if (this.mNotesItem != null) {
                if (textContent.isEmpty() && sizeImage == 0) {
                    // An explicit save of an empty note shows a message and closes the screen,
                    // while an auto-save does nothing.
                    if (!autoSave) {
                        showMessage(getString(R.string.no_content_to_update));
                        finish();
                    }
                } else {
                    // The database write and any finish are posted to the UI thread.
                    runOnUiThread(() -> updateNote(html));
                }
            } else {
                if (textContent.isEmpty() && sizeImage == 0) {
                    if (!autoSave) {
                        showMessage(getString(R.string.no_content_to_save));
                        finish();
                    }
                } else {
                    runOnUiThread(() -> saveNewNote(html));
                }

            }
        } else {
            // Sharing needs text. A note holding only images counts as empty here and shows a
            // message.
            if(TextUtils.isEmpty(textContent)){
                showMessage(getString(R.string.empty_text_share));
            }else{
                ((BaseApplication) getApplication()).setIsShare(true);
                AppUtils.shareText(this,getString(R.string.app_name),textContent);
            }
        }
    }
}
