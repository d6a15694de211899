/*
 * Runs the notes list, the diary list and the preview screen under Robolectric against a real
 * database. Each test seeds rows through the note and diary helpers, builds an activity, and
 * drives it with clicks and search text. It then checks adapter counts, row text, view visibility,
 * the intents started and the rows left in the database. The main looper is paused, so each click
 * that posts work is followed by idle() before any assertion. AsyncTasks run inline because setUp
 * replaces their executor. Started activities are only recorded, so tests read them with
 * getNextStartedActivity and build the preview themselves in deleteInPreview.
 */
package com.teltalix.diary.notes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.list_diary.ListDiaryActivity;
import com.teltalix.diary.notes.ui.activity.list_notes.ListNoteActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.ui.activity.preview.PreviewActivity;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

/**
 * The notes list, the diary list and the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Shared with PreferenceUtils.getInstance, so a sort choice stored by one step of a test is
     * seen by the later steps of that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private NoteDatabaseQuery db;

    @Before
    public void setUp() {
        // Runs every AsyncTask body directly on the calling thread, so the loads and deletes the
        // activities start are finished by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new NoteDatabaseQuery(app, new NoteSqliteHelper(app));
    }

    /**
     * Stores html Base64-encoded as the content, with the creation and update times both set to
     * the given millis as strings. The id returned by insertNote is written back so the item can
     * be updated later; titleNote is set only after the insert, so it changes the returned object
     * and not the stored row.
     */
    private NotesItem note(String html, long created) {
        NotesItem item = new NotesItem(0, 999, AppUtils.encodeToBASE64(html), 20, String.valueOf(created), String.valueOf(created));
        item.noteID = (int) db.insertNote(item);
        item.titleNote = "";
        return item;
    }

    /**
     * An empty title and an emotion of -1 are the cases the diary test expects to show the
     * no-header text and a hidden emotion icon.
     */
    private NotesItem diary(String title, String html, int emotion, long created) {
        NotesItem item = new NotesItem(0, 1, title, AppUtils.encodeToBASE64(html), 20, emotion, String.valueOf(created), String.valueOf(created));
        item.noteID = (int) db.insertDiary(item);
        return item;
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, so the list is given
     * a fixed 480x2000 pass first. The position must fall among the bound rows, or
     * findViewHolderForAdapterPosition returns null and the call fails.
     */
    private static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Views the list's first row, deletes it from its preview and comes back to the list. */
    private static void deleteInPreview(ActivityController<?> screen, RecyclerView list) {
        row(list, 0).findViewById(R.id.btnView).performClick();
        idle();
        // Robolectric only records the intent, so the preview is built from it by hand on the next
        // lines.
        Intent view = shadowOf(screen.get()).getNextStartedActivity();
        // Pausing the list and resuming it after the delete is what makes it reload and drop the
        // deleted row.
        screen.pause();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, view).setup().get();
        preview.findViewById(R.id.btnDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        screen.resume();
        idle();
    }

    /** After the last entry is gone a search shows the empty message, never a blank screen. */
    private static void assertSearchFindsNothing(EditText search, RecyclerView list, View emptyView) {
        // Checks both a query with no match and a cleared query; with no rows left, even the empty
        // query must show emptyView and hide the list.
        for (String text : new String[]{"e", ""}) {
            search.setText(text);
            assertEquals(View.VISIBLE, emptyView.getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void notesListShowsSearchesSortsAndActs() {
        note("<p>Older apple</p>", 1000);
        // The later creation time puts this note on top in the default order. Its img tag is
        // expected to make imgAvt visible while staying out of the tvContent text.
        note("<p>Newer pear<img src=\"/pic.png\"></p>", 2000);
        ActivityController<ListNoteActivity> screen = Robolectric.buildActivity(ListNoteActivity.class).setup();
        ListNoteActivity activity = screen.get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvNote);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer pear", text(row(list, 0), R.id.tvContent));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imgAvt).getVisibility());

        EditText search = activity.findViewById(R.id.edtSearch);
        // Upper-case "APPLE" still finds "Older apple", so the search ignores case.
        search.setText("APPLE");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("plum");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(activity.getString(R.string.txt_search_empty), ((TextView) activity.findViewById(R.id.tvContentEmpty)).getText().toString());
        search.setText("");

        activity.findViewById(R.id.btnMore).performClick();
        idle();
        // The second sort choice is expected to store 222 under "SORT_ODER" and to put the older
        // note first.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals(222, PreferenceUtils.getInstance(app).getInt("SORT_ODER", 111));
        assertEquals("Older apple", text(row(list, 0), R.id.tvContent));

        row(list, 0).findViewById(R.id.btnEdit).performClick();
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), edit.getComponent().getClassName());
        // The editor intent must carry 111 under "TYPE_INTENT_EDITOR".
        assertEquals(111, edit.getIntExtra("TYPE_INTENT_EDITOR", 0));
        row(list, 0).findViewById(R.id.btnView).performClick();
        idle();
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the sort, row 0 is "Older apple", so that note is the one deleted once the confirm
        // button is pressed.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Checks the database as well as the adapter, so the delete must reach storage.
        assertEquals(1, db.getAllItem("SELECT * FROM NOTES_ITEM").size());
        search.setText("apple");
        // Zero results prove the deleted row was the apple note.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnAddNew).performClick();
        idle();
        assertEquals(NoteEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clears the search so row 0 exists again for deleteInPreview.
        search.setText("");
        deleteInPreview(screen, list);
        assertSearchFindsNothing(search, list, activity.findViewById(R.id.emptyView));
    }

    @Test
    public void sortChoicesPickTheOrder() {
        PreferenceUtils pref = PreferenceUtils.getInstance(app);
        NotesItem first = note("<p>first</p>", 1000);
        // The update time 5000 is later than the other note's 2000, while its creation time 1000
        // is earlier. That makes creation order and update order disagree about which note comes
        // first.
        first.lastUpdate = "5000";
        db.updateNoteItem(first);
        note("<p>second</p>", 2000);
        ListNoteActivity activity = Robolectric.buildActivity(ListNoteActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvNote);
        // Expected top row for dialog items 0 to 3. By creation, 2000 over 1000 gives "second" and
        // then "first". By update, 5000 over 2000 gives "first" and then "second".
        String[] expectedFirst = {"second", "first", "first", "second"};
        for (int choice = 0; choice < 4; choice++) {
            activity.findViewById(R.id.btnMore).performClick();
        idle();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
            idle();
            assertEquals(expectedFirst[choice], text(row(list, 0), R.id.tvContent));
        }
        // The values left stored by the last choice, item 3.
        assertEquals(999, pref.getInt("SORT_TYPE", 1));
        assertEquals(222, pref.getInt("SORT_ODER", 111));
    }

    @Test
    public void diaryListShowsTitleBadgeAndEmotion() {
        Calendar created = Calendar.getInstance();
        // A fixed creation time makes the day of month in tvDate a known value, "7".
        created.set(2026, Calendar.MARCH, 7, 10, 0);
        // Created three days (3 x 86400000 ms) earlier, so it is the second row. It has no title
        // and emotion -1.
        diary("", "<p>plain day</p>", -1, created.getTimeInMillis() - 86400000L * 3);
        diary("Trip", "<p>By the sea</p>", 2, created.getTimeInMillis());
        ActivityController<ListDiaryActivity> screen = Robolectric.buildActivity(ListDiaryActivity.class).setup();
        ListDiaryActivity activity = screen.get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvDiary);
        View top = row(list, 0);
        assertEquals("Trip", text(top, R.id.tvTitleNote));
        assertEquals("7", text(top, R.id.tvDate));
        assertEquals(View.VISIBLE, top.findViewById(R.id.imgEmotion).getVisibility());
        View second = row(list, 1);
        assertEquals(activity.getString(R.string.note_no_header), text(second, R.id.tvTitleNote));
        assertEquals(View.GONE, second.findViewById(R.id.imgEmotion).getVisibility());

        EditText search = activity.findViewById(R.id.edtSearch);
        // "sea" is found only in the content, so the search also looks past the title.
        search.setText("sea");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        idle();
        assertEquals(DiaryEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnAddNew).performClick();
        idle();
        assertEquals(DiaryEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        search.setText("");
        // Each call deletes whatever is in row 0, so two calls remove both entries.
        deleteInPreview(screen, list);
        deleteInPreview(screen, list);
        assertSearchFindsNothing(search, list, activity.findViewById(R.id.emptyView));
    }

    @Test
    public void previewShowsInfoCopiesDeletesAndEdits() {
        // The two img tags are what the info dialog counts and lists below, and the b tag must not
        // survive the copy.
        NotesItem item = diary("Trip", "<p>By the <b>sea</b><img src=\"/a.png\"><img src=\"/b.png\"></p>", 0, 1000);
        // The preview reads the item from the "Note_data" extra, not from the database.
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("Note_data", item);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("Trip", ((TextView) preview.findViewById(R.id.tvTitleNote)).getText().toString());
        // For this diary item the reminder button stays hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.btnSetReminder).getVisibility());

        preview.findViewById(R.id.btnInfo).performClick();
        idle();
        // The count label is expected to end with ": 2", one for each img tag in the content.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCountImage)).getText().toString().endsWith(": 2"));
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvImage)).getAdapter().getItemCount());

        preview.findViewById(R.id.btnCopy).performClick();
        idle();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text keeps the words but drops the markup, including the image tags.
        assertTrue(copied.contains("sea") && !copied.contains("img"));

        // Storage permissions are granted before Edit; with them the click is expected to start
        // the diary editor.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.btnEdit).performClick();
        idle();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(DiaryEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(111, edit.getIntExtra("TYPE_INTENT_EDITOR", 0));

        // A fresh preview built from the same intent serves the delete step.
        preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.btnDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the delete finishes the preview and leaves no rows in the table.
        assertTrue(preview.isFinishing());
        assertEquals(0, db.getAllItem("SELECT * FROM NOTES_ITEM").size());
    }
}
