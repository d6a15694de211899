/*
 * Tests the note and diary editors under Robolectric, where the WebView runs no JavaScript.
 * Helpers play the page: open fires the page-finished callback by hand, answerHtml completes a
 * pending RE.getHtml() callback, and reportFormats calls the page bridge's onDecorationChange
 * through reflection. After each step the main looper is idled so posted work runs. Saves are
 * checked by reading NOTES_ITEM back through the same database helpers, decoding the Base64
 * content to compare HTML.
 */
package com.teltalix.diary.notes.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.melrovik.richeditor.LineHeightSpacingJS;
import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.model.ToolbarAction;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.utils.AppConstants;
import com.teltalix.diary.notes.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Writing a note and writing a diary entry. The editor page's part (loading, answering
 * getHtml2, LineHeightValue and the format report) is played through ShadowEditorPage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEditorPage.class)
public class EditorTest {
    /**
     * The editors and the checks share this application, so db sees the rows the editors write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NoteDatabaseQuery db = new NoteDatabaseQuery(app, new NoteSqliteHelper(app));

    /**
     * Runs posted tasks without moving the clock; delayed work needs idleFor, as in the back-press
     * test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests that skip this reach the save path that first asks for the permission.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Every editor test opens its screen this way, so setup scripts such as the line height are
     * sent before the test acts.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        RichEditor editor = activity.findViewById(R.id.editor);
        ShadowEditorPage page = page(activity);
        // The shadow never finishes loading, so the test checks the editor asked for the asset
        // page and then fires onPageFinished itself.
        assertEquals("file:///android_asset/editor/editor.html", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());
        idle();
        return activity;
    }

    private static ShadowEditorPage page(Activity activity) {
        return Shadow.extract(activity.findViewById(R.id.editor));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The page answers RE.getHtml() with its HTML. */
    private static void answerHtml(Activity activity, String html) {
        // Fails unless the last script sent was RE.getHtml(), so a click meant to save or share
        // must be what asked for the HTML.
        page(activity).answerHtml(html);
        idle();
    }

    /** The page reports the formats active at the caret. */
    private static void reportFormats(Activity activity, String formats) throws Exception {
        // The bridge object is looked up by the name it was registered under with the page.
        Object bridge = page(activity).getJavascriptInterface("RichEditorBridge");
        Method method = bridge.getClass().getMethod("onDecorationChange", String.class);
        // getMethod only finds a public method, but the bridge's class itself may not be public,
        // so access is forced before invoking.
        method.setAccessible(true);
        method.invoke(bridge, formats);
        idle();
    }

    /**
     * Scrolling first makes sure the holder is bound; off-screen rows have no holder and would
     * give null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<NotesItem> rows() {
        return db.getAllItem("SELECT * FROM NOTES_ITEM");
    }

    /**
     * Code 111 puts the editor into edit mode for the item passed under Note_data.
     */
    private static Intent edit(Class<?> screen, NotesItem item) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("TYPE_INTENT_EDITOR", 111).putExtra("Note_data", item);
    }

    @Test
    public void newNoteIsSavedAsBase64OfThePageHtml() {
        // Granted up front so saving goes straight to the HTML request.
        grantStorage();
        NoteEditorActivity activity = open(NoteEditorActivity.class, new Intent(app, NoteEditorActivity.class));
        // A new note starts with a 20 px line height, which is what the saved row must carry.
        assertTrue(page(activity).scripts.contains("RE.setLineHeight('20px');"));

        click(activity, R.id.btnSaveNote);
        answerHtml(activity, "<p>Hello <b>world</b></p>");

        List<NotesItem> rows = rows();
        assertEquals(1, rows.size());
        // 999 marks a note; the diary test expects 1 instead.
        assertEquals(999, rows.get(0).itemType);
        assertEquals("<p>Hello <b>world</b></p>", AppUtils.decodeBASE64(rows.get(0).contentNote));
        assertEquals(20, rows.get(0).lineHeight);
        assertEquals(app.getString(R.string.txt_save_done), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newDiaryEntryIsSavedWithTitleEmotionAndDateAfterThePermission() {
        // No storage permission is granted here, so the save below must ask for it.
        DiaryEditorActivity activity = open(DiaryEditorActivity.class, new Intent(app, DiaryEditorActivity.class));
        ((EditText) activity.findViewById(R.id.edtTitleNote)).setText("Trip");

        click(activity, R.id.btnSelectEmotion);
        AlertDialog emotions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the third emotion row must end up as emotionPos 2 in the saved row.
        row(emotions.findViewById(R.id.rvEmotion), 2).performClick();
        emotions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(emotions.isShowing());

        ArrayList<ToolbarAction> actions = AppConstants.getToolbarAction();
        // Found by name so a reordered toolbar list does not break the test.
        int calendar = 0;
        while (!actions.get(calendar).name.equals("CALENDAR")) calendar++;
        row(activity.findViewById(R.id.rvToolBar), calendar).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2021, Calendar.MAY, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Save without the storage permission: granting it saves (request 101), no picture picker.
        click(activity, R.id.btnSaveDiary);
        // Saving without permission asks for it with request code 101 rather than saving at once.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Discards anything started so far, so the null check below covers only what happens after
        // the grant.
        shadowOf(activity).getNextStartedActivity();
        grantStorage();
        // Robolectric shows no permission dialog, so the result is delivered by calling the
        // callback directly.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        answerHtml(activity, "<p>By the sea</p>");

        // After the grant the entry is saved and no picture picker is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        NotesItem saved = rows().get(0);
        assertEquals(1, saved.itemType);
        assertEquals("Trip", saved.titleNote);
        assertEquals(2, saved.emotionPos);
        assertEquals("<p>By the sea</p>", AppUtils.decodeBASE64(saved.contentNote));
        Calendar picked = Calendar.getInstance();
        // createDate holds epoch milliseconds as text, built from the date and time chosen in the
        // two dialogs above.
        picked.setTimeInMillis(Long.parseLong(saved.createDate));
        assertEquals(2021, picked.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, picked.get(Calendar.MONTH));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picked.get(Calendar.MINUTE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingANoteShowsItAndUpdatesTheSameRow() {
        grantStorage();
        db.insertNote(new NotesItem(0, 999, AppUtils.encodeToBASE64("<p>old</p>"), 24, "1000", "1000"));
        NotesItem stored = rows().get(0);
        NoteEditorActivity activity = open(NoteEditorActivity.class, edit(NoteEditorActivity.class, stored));
        // The HTML is sent quoted, with "/" escaped as "\/", so the expected script contains
        // <\/p>.
        assertTrue(page(activity).scripts.contains("RE.setHtml(\"<p>old<\\/p>\");"));
        // In edit mode the save button reads as an update.
        assertEquals(app.getString(R.string.txt_update), ((android.widget.TextView) activity.findViewById(R.id.btnSaveNote)).getText().toString());

        click(activity, R.id.btnSaveNote);
        answerHtml(activity, "<p>new</p>");

        List<NotesItem> rows = rows();
        assertEquals(1, rows.size());
        // One row with the original noteID shows an update rather than a second insert.
        assertEquals(stored.noteID, rows.get(0).noteID);
        assertEquals("<p>new</p>", AppUtils.decodeBASE64(rows.get(0).contentNote));
        assertEquals(24, rows.get(0).lineHeight);
        // Line height and creation date carry over from the stored row.
        assertEquals("1000", rows.get(0).createDate);
        assertEquals(app.getString(R.string.txt_update_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingADiaryEntryUpdatesItsRowAndKeepsTheEmotion() {
        grantStorage();
        db.insertDiary(new NotesItem(0, 1, "Day", AppUtils.encodeToBASE64("<p>old</p>"), 20, 3, "1000", "1000"));
        NotesItem stored = rows().get(0);
        DiaryEditorActivity activity = open(DiaryEditorActivity.class, edit(DiaryEditorActivity.class, stored));
        EditText title = activity.findViewById(R.id.edtTitleNote);
        assertEquals("Day", title.getText().toString());
        title.setText("Day two");

        click(activity, R.id.btnSave);
        answerHtml(activity, "<p>more</p>");

        NotesItem row = rows().get(0);
        assertEquals(stored.noteID, row.noteID);
        assertEquals("Day two", row.titleNote);
        assertEquals(3, row.emotionPos);
        assertEquals("<p>more</p>", AppUtils.decodeBASE64(row.contentNote));
    }

    @Test
    public void emptyNoteStoresNothing() {
        grantStorage();
        NoteEditorActivity activity = open(NoteEditorActivity.class, new Intent(app, NoteEditorActivity.class));
        click(activity, R.id.btnSave);
        // A paragraph holding only a line break counts as no content: nothing is stored, and the
        // editor still closes.
        answerHtml(activity, "<p><br></p>");

        assertEquals(app.getString(R.string.no_content_to_save), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void backSavesTheNoteOnceAndCloses() {
        NoteEditorActivity activity = open(NoteEditorActivity.class, new Intent(app, NoteEditorActivity.class));
        // Back requests the HTML before closing, so the draft is saved even without a save click.
        activity.onBackPressed();
        answerHtml(activity, "<p>draft</p>");
        // Closing is delayed, so right after the answer the editor is still open.
        assertFalse(activity.isFinishing());

        // Moving the clock one second runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        List<NotesItem> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("<p>draft</p>", AppUtils.decodeBASE64(rows.get(0).contentNote));
    }

    @Test
    public void formattingToolsSendTheirCommandsAndShowTheirState() throws Exception {
        grantStorage();
        NoteEditorActivity activity = open(NoteEditorActivity.class, new Intent(app, NoteEditorActivity.class));
        ShadowEditorPage page = page(activity);
        RecyclerView bar = activity.findViewById(R.id.rvRichText);
        // An initial report with no bold gives the bold button a known off state.
        reportFormats(activity, "JUSTIFYLEFT");

        // Position 2 is bold: the click sends the command and shows the on icon before any report
        // arrives.
        row(bar, 2).performClick();
        assertEquals("RE.exec('bold');", page.getLastEvaluatedJavascript());
        ImageButton bold = row(bar, 2).findViewById(R.id.btnRichText);
        assertEquals(R.drawable.ic_format_bold_on, shadowOf(bold.getDrawable()).getCreatedFromResId());
        // A later report without BOLD turns the icon back off, so reports override the click.
        reportFormats(activity, "JUSTIFYLEFT");
        bold = row(bar, 2).findViewById(R.id.btnRichText);
        assertEquals(R.drawable.ic_format_bold, shadowOf(bold.getDrawable()).getCreatedFromResId());
        // An active bullet list toggles off.
        reportFormats(activity, "UNORDEREDLIST");
        // Position 10 is the bullet list; with UNORDEREDLIST active, the click leaves the off
        // icon.
        row(bar, 10).performClick();
        ImageButton bullets = row(bar, 10).findViewById(R.id.btnRichText);
        assertEquals(R.drawable.ic_format_list_bullets, shadowOf(bullets.getDrawable()).getCreatedFromResId());

        // Line spacing: the page answers through LineHeightValue and the chosen height is saved.
        int spacing = 0;
        while (!AppConstants.getListRich().get(spacing).name.equals("LINE_SPACING")) spacing++;
        // Asks the page for its current line height; the answer arrives through the
        // LineHeightValue interface.
        row(bar, spacing).performClick();
        assertEquals("RE.getLineHeight();", page.getLastEvaluatedJavascript());
        ((LineHeightSpacingJS) page.getJavascriptInterface("LineHeightValue")).onLineHeightValue("24px");
        idle();
        // With 24px reported, tools row 4 sends 28px, and that value is saved with the note.
        row(activity.findViewById(R.id.rvTools), 4).performClick();
        assertEquals("RE.setLineHeight('28px');", page.getLastEvaluatedJavascript());

        click(activity, R.id.btnSaveNote);
        answerHtml(activity, "<p>x</p>");
        assertEquals(28, rows().get(0).lineHeight);
    }

    @Test
    public void alignmentBeforeAnyReportOrWithoutOneKeepsTheOtherFormats() throws Exception {
        // Both editors must behave the same, so each runs the same steps.
        for (Class<? extends Activity> screen : List.of(NoteEditorActivity.class, DiaryEditorActivity.class)) {
            Activity activity = open(screen, new Intent(app, screen));
            ShadowEditorPage page = page(activity);
            RecyclerView bar = activity.findViewById(R.id.rvRichText);
            // Position 5 opens the alignment tools; tools row 2 sends justifyCenter even before
            // any format report.
            row(bar, 5).performClick();
            row(activity.findViewById(R.id.rvTools), 2).performClick();
            assertEquals("RE.exec('justifyCenter');", page.getLastEvaluatedJavascript());

            // The page reports a numbered list and no alignment: after aligning, bullets still
            // take the numbered list off first.
            reportFormats(activity, "ORDEREDLIST");
            // The report named a numbered list and no alignment; aligning now must not drop the
            // numbered-list state.
            row(bar, 5).performClick();
            row(activity.findViewById(R.id.rvTools), 1).performClick();
            // Marks how many scripts were sent so only the bullet click's scripts are compared.
            int sent = page.scripts.size();
            // Bullets take the numbered list off first, giving two commands in that order.
            row(bar, 10).performClick();
            assertEquals(List.of("RE.exec('insertOrderedList');", "RE.exec('insertUnorderedList');"),
                    page.scripts.subList(sent, page.scripts.size()));
        }
    }

    @Test
    public void drawerSearchesSharesAndDeletesAll() {
        NoteEditorActivity activity = open(NoteEditorActivity.class, new Intent(app, NoteEditorActivity.class));
        ShadowEditorPage page = page(activity);

        // Search opens the search bar; next, back and close map to the WebView find calls the
        // shadow records.
        click(activity, R.id.btnSearchText);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView).getVisibility());
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("sea");
        click(activity, R.id.btnNext);
        click(activity, R.id.btnForward);
        click(activity, R.id.btnCloseSearch);
        // Closing clears the matches and searches again with an empty string.
        assertEquals(List.of("find sea", "next", "back", "clear", "find "), page.searches);
        assertEquals(View.GONE, activity.findViewById(R.id.searchView).getVisibility());

        click(activity, R.id.btnShare);
        // HTML with only an image has no text, so sharing shows a toast instead of a chooser.
        answerHtml(activity, "<p><img src=\"a.png\"></p>");
        assertEquals(app.getString(R.string.empty_text_share), ShadowToast.getTextOfLatestToast());
        // With text present, a chooser opens carrying the text with its tags stripped.
        click(activity, R.id.btnShare);
        answerHtml(activity, "<p>To share</p>");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("To share", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.btnKeyboardSetting);
        // The keyboard button opens the system input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Delete all asks first; only the positive button clears the page.
        click(activity, R.id.btnDeleteAllContent);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clearing is done by reloading the page, exactly once.
        assertEquals(1, page.getReloadInvocations());
    }
}
