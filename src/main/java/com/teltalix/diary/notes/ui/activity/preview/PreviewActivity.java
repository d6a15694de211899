/*
 * Shows one stored note or diary entry read-only in a RichEditor and offers edit, copy, delete,
 * info and reminder actions. The note arrives as a NotesItem in the "Note_data" extra, and its
 * content is decoded with AppUtils.decodeBASE64 and treated as HTML everywhere: for display, for
 * the image list, for clipboard text and for reminder text. Edit and reminder actions run only
 * after grantPermission succeeds, or through a requestPermission callback. The reminder action may
 * first detour through the system overlay-permission screen, whose result comes back through
 * onActivityResult under request code 9999.
 */
package com.teltalix.diary.notes.ui.activity.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.AdapterPicture;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.utils.AppUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PreviewActivity extends BaseActivity {
    /**
     * Set in init from the launching intent; every other method reads it, so init must run before
     * any of them.
     */
    private NotesItem mNotesItem;
    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.btnInfo)
    ImageButton btnInfo;
    @BindView(R.id.tvTitleNote)
    TextView tvTitleNote;
    @BindView(R.id.btnSetReminder)
    ImageButton btnSetReminder;
    /**
     * The delete and reminder dialogs are rebuilt on each button press, while the info dialog is
     * built once in onCreate.
     */
    private Dialog dialogInfo, dialogDeleteNote, dialogSetReminder;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        init();
        // Must follow init, because building the info dialog reads mNotesItem's content and dates.
        createDialogInfo(mNotesItem);
    }


    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so its window does not outlive the activity.
        super.onDestroy();
        if (dialogDeleteNote != null && dialogDeleteNote.isShowing()) {
            dialogDeleteNote.dismiss();
        }
        if (dialogSetReminder != null && dialogSetReminder.isShowing()) {
            dialogSetReminder.dismiss();
        }
        if (dialogInfo != null && dialogInfo.isShowing()) {
            dialogInfo.dismiss();
        }
    }

    protected void init() {
        // Binding comes first so adsView and the other bound fields are non-null before loadBanner
        // and the type-based visibility changes use them.
        ButterKnife.bind(this);
        loadBanner(adsView);
        initDatabase();
        mReminderSqliteHelper = new ReminderSqliteHelper(this);
        mReminderDatabaseQuery = new ReminderDatabaseQuery(this, mReminderSqliteHelper);
        // Everything below depends on this extra being present; itemType 1 is shown with its title
        // and no reminder button, and any other type hides the title and shows the reminder
        // button.
        mNotesItem = getIntent().getParcelableExtra("Note_data");
        if (mNotesItem.itemType == 1) {
            tvTitleNote.setText(mNotesItem.titleNote);
            btnSetReminder.setVisibility(View.GONE);
        } else {
            tvTitleNote.setVisibility(View.GONE);
            btnSetReminder.setVisibility(View.VISIBLE);
        }
        initEditor(AppUtils.decodeBASE64(mNotesItem.contentNote));
    }

    private void initEditor(String html) {
        mEditor.setPadding(8, 8, 8, 8);
        // A stored lineHeight of 0 means none was set and falls back to 18: 0 becomes 18, while 24
        // stays 24.
        int lineHeight = mNotesItem.lineHeight == 0 ? 18 : mNotesItem.lineHeight;
        mEditor.setLineHeight(lineHeight);
        mEditor.setHtml(html);
        // Turning input off makes the editor a read-only viewer of the note's HTML.
        mEditor.setInputEnabled(false);
        mEditor.setVerticalScrollBarEnabled(false);
    }

    @OnClick({R.id.btnBack, R.id.btnEdit, R.id.btnCopy, R.id.btnDelete, R.id.btnInfo, R.id.btnSetReminder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnEdit:
                // Editing runs at once when grantPermission passes; otherwise the same edit call
                // is passed as the callback to run after the permission request.
                if (grantPermission()) {
                    edit();
                } else {
                    requestPermission(() -> edit());
                }
                break;
            case R.id.btnCopy:
                copyToClipboard();
                break;
            case R.id.btnDelete:
                dialogDeleteNote = createDialogDelete(PreviewActivity.this, mNotesItem, new OnDeleteDialogListener() {
                    @Override
                    public void onDelete(NotesItem notesItem) {
                        // A return of -1 from deleteNoteItem counts as failure and keeps the
                        // preview open; any other value dismisses the dialog and closes the
                        // preview.
                        if (noteDatabaseQuery.deleteNoteItem(notesItem) != -1) {
                            showMessage(getString(R.string.delete_successful));
                            dialogDeleteNote.dismiss();
                            finish();
                        } else {
                            showMessage(getString(R.string.txt_eror));
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialogDeleteNote.dismiss();
                    }
                });
                dialogDeleteNote.show();

                break;
            case R.id.btnInfo:
                dialogInfo.show();
                break;
            case R.id.btnSetReminder:
                requestDrawPermission();
                break;
        }
    }

    public void requestDrawPermission() {
        // The settings screen opens only on API 23 and above when overlay drawing is not yet
        // allowed. Older versions, or an existing grant, go straight to setReminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Uri myAppUri = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, myAppUri);
            ((BaseApplication) getApplication()).setDontShowLock(true);
            startActivityForResult(intent, 9999);
        } else {
            setReminder();
        }
    }

    private void setReminder() {
        // Jsoup's text() drops all tags, so the reminder text is the note's plain words without
        // markup or images.
        String content = Jsoup.parse(AppUtils.decodeBASE64(mNotesItem.contentNote)).text();
        if (grantPermission()) {
            showReminderDialog(content);
        } else {
            requestPermission(() -> showReminderDialog(content));
        }
    }

    private void edit() {
        // itemType 1 opens the diary editor and 999 the note editor, both with TYPE_INTENT_EDITOR
        // 111. For any other type no editor starts, but the preview still finishes.
        if (mNotesItem.itemType == 1) {
            startActivity(new Intent(PreviewActivity.this, DiaryEditorActivity.class)
                    .putExtra("Note_data", mNotesItem)
                    .putExtra("TYPE_INTENT_EDITOR", 111));
        } else if (mNotesItem.itemType == 999) {
            startActivity(new Intent(PreviewActivity.this, NoteEditorActivity.class)
                    .putExtra("Note_data", mNotesItem)
                    .putExtra("TYPE_INTENT_EDITOR", 111));
        }
        finish();
    }

    private void showReminderDialog(String content) {
        dialogSetReminder = createDialogSetReminder(PreviewActivity.this, content, new OnDialogReminderListener() {
            @Override
            public void onCancel() {
                dialogSetReminder.dismiss();
            }

            @Override
            public void onSetReminder(ReminderItem reminderItem) {
                // remTime holds epoch milliseconds as a string. Empty content is rejected before
                // the time is checked.
                long nextTime = Long.parseLong(reminderItem.remTime);
                if (reminderItem.remContent.isEmpty()) {
                    showMessage(getString(R.string.empty_content_reminder));
                } else {
                    // The time must be strictly in the future. With now at 5000 and remTime
                    // "5000", the difference is 0 and the reminder is rejected.
                    if (nextTime - System.currentTimeMillis() > 0) {
                        // Insert comes before getLastReminderID so the ID read is the new row's,
                        // which is stored on the item before setReminderOneShot schedules it.
                        mReminderDatabaseQuery.insertReminder(reminderItem);
                        reminderItem.setRemID(mReminderDatabaseQuery.getLastReminderID());
                        setReminderOneShot(reminderItem);
                        dialogSetReminder.dismiss();
                    } else {
                        showMessage(getString(R.string.time_reminder_passed));
                    }
                }
            }
        });
        dialogSetReminder.show();
    }

    public void copyToClipboard() {
        // Copies the decoded note HTML after AppUtils.formatHTMLWithoutImage, labelled with the
        // app name. If no clipboard service is returned, nothing is copied and no message is
        // shown.
        String value = AppUtils.formatHTMLWithoutImage(AppUtils.decodeBASE64(mNotesItem.contentNote));
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.app_name), value);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            showMessage(getString(R.string.coppy_to_clipboard));
        }
    }

    @SuppressLint("SetTextI18n")
    public void createDialogInfo(NotesItem notesItem) {
        // Builds a full-width dialog fixed to the bottom of the screen with a transparent window
        // background, so only the layout's own background shows.
        dialogInfo = new Dialog(this);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.dialog_info);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogInfo.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvLastUpdate = dialogInfo.findViewById(R.id.tvLastUpdate);
        TextView tvDateCreated = dialogInfo.findViewById(R.id.tvDateCreated);
        TextView tvCountImage = dialogInfo.findViewById(R.id.tvCountImage);
        RecyclerView rvImage = dialogInfo.findViewById(R.id.rvImage);
        ImageButton btnBack = dialogInfo.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(view -> dialogInfo.dismiss());

        String raw = AppUtils.decodeBASE64(mNotesItem.contentNote);
        Document doc = Jsoup.parse(raw);

        // Each img element's src goes into the list, in document order, for the three-column image
        // grid. The photo count equals the number of img tags, including any with an empty src.
        Elements images = doc.select("img");
        ArrayList<String> paths = new ArrayList<>();
        for (Element image : images) {
            paths.add(image.attr("src"));
        }


        tvCountImage.setText(getString(R.string.photo_count) + ": " + images.size());
        // lastUpdate and createDate are epoch-millisecond strings parsed before formatting.
        tvLastUpdate.setText(AppUtils.formatLastUpdate(Long.parseLong(notesItem.lastUpdate)));
        tvDateCreated.setText(AppUtils.formatLastUpdate(Long.parseLong(notesItem.createDate)));

        AdapterPicture adapterPicture = new AdapterPicture(this);
        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(adapterPicture);
        adapterPicture.setData(paths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 9999) {
            ((BaseApplication) getApplication()).setDontShowLock(true);
            // A non-OK result still continues when canDrawOverlays now reports the permission,
            // because the check after returning decides, not the result code alone.
            if (resultCode == RESULT_OK) {
                setReminder();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                setReminder();
            } else {
                showMessage(getString(R.string.need_permision));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
