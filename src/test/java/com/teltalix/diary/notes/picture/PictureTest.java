/*
 * Drives the picture features end to end under Robolectric. An editor starts a picker, crop,
 * camera or drawing screen for a result; the test opens that screen from the captured intent, acts
 * on it, and hands its result back with receiveResult. The editor's web page is a
 * ShadowEditorPage: the test fires its page-finished callback and supplies its HTML by hand, and
 * the page's recorded scripts show what was inserted. Work is posted to the main looper, so idle()
 * follows each step. PictureStore's static path list is shared state that is cleared before it is
 * filled.
 */
package com.teltalix.diary.notes.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melrovik.richeditor.RichEditor;
import com.teltalix.diary.notes.editor.ShadowEditorPage;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.AdapterPicture;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.draw.DrawingActivity;
import com.teltalix.diary.notes.ui.activity.draw.ListDrawActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.widget.paintdraw.DrawView;
import com.teltalix.imagepicker.bean.ImageItem;
import com.teltalix.imagepicker.ui.ImageGridActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Inserting a picture, drawing, and the drawings list. The device's picture store is played
 * by PictureStore, the camera app by the test writing to the file it was handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEditorPage.class)
public class PictureTest {
    /**
     * The application context behind every screen, file directory, permission grant and database
     * in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's picture store: one DATA column of file paths. */
    public static class PictureStore extends ContentProvider {
        /**
         * This list is static because Robolectric creates the provider instance itself, so the
         * test can only fill it through the class.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row carries one value, so the query is expected to project exactly one column;
            // MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work from clicks and results
        // finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // The list is scrolled and idled first because findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out and bound.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void stroke(View view) {
        // All three events share one timestamp, which makes them a single gesture. The move and up
        // points give the path a real extent, from (10,10) to (60,80).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 80, 0));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, and the idle then runs
        // whatever those callbacks posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T pageLoaded(T editor) {
        // Fires the page-finished callback with the URL the page last loaded, so the editor
        // behaves as if its HTML page were ready. Toolbar actions and inserts are driven only
        // after this.
        RichEditor page = editor.findViewById(R.id.editor);
        ShadowEditorPage shadow = Shadow.extract(page);
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        idle();
        return editor;
    }

    private NoteEditorActivity openEditor(Intent intent) {
        // Opens the note editor from the given intent and marks its page as loaded.
        return pageLoaded(open(NoteEditorActivity.class, intent));
    }

    /** The page answers the editor's last RE.getHtml() with its HTML. */
    private static void answerHtml(Activity editor, String html) {
        ((ShadowEditorPage) Shadow.extract(editor.findViewById(R.id.editor))).answerHtml(html);
        // Idles so the editor's handling of the HTML it just received runs before the caller
        // continues.
        idle();
    }

    /** Taps the editor's toolbar item of that name and returns the screen it started. */
    private static ShadowActivity.IntentForResult tool(Activity editor, int position) {
        // The toolbar item is chosen by its adapter position, not by a name; the test methods use
        // 0 for pictures and 1 for drawing.
        row(editor.findViewById(R.id.rvToolBar), position).performClick();
        idle();
        // Returns the next activity started for a result, or null if the tap started none.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** The crop screen the editor started is confirmed; its answer goes back to the editor. */
    private static File cropAndInsert(Activity editor) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // Every picture path in these tests must end in the crop screen; its request code ties the
        // later result back to the editor.
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        UCropActivity crop = open(UCropActivity.class, started.intent);
        ArrayList<View> buttons = new ArrayList<>();
        // The confirm control is found by its visible text "Crop", and the first match is clicked.
        crop.getWindow().getDecorView().findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result is delivered under the intent the editor started, so the editor matches
        // it to REQUEST_CROP.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();
        // The cropped file is read back from the crop result's output Uri, so callers can compare
        // it with what the editor inserted.
        return new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
    }

    private static void assertInserted(Activity editor, File picture) {
        // JSONObject.quote turns the path into a quoted, escaped JavaScript string. The script is
        // then matched exactly, with the same path given twice.
        String path = JSONObject.quote(picture.getPath());
        ShadowEditorPage page = Shadow.extract(editor.findViewById(R.id.editor));
        assertTrue(page.scripts.contains("RE.insertImage(" + path + ", " + path + ");"));
    }

    private static File png(File file) throws Exception {
        // A 4×4 ARGB bitmap is encoded to PNG, giving a small real image that the crop screen can
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws one stroke on the drawing screen and saves it. */
    private static void drawAndSave(Activity drawing) {
        // One stroke is enough for the save not to count as an empty drawing.
        stroke(drawing.findViewById(R.id.drawView));
        drawing.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attachmentPicksPicturesCropsThemAndInsertsThem() throws Exception {
        // Grants storage access so the picker and crop screens can read the files and the picture
        // store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = png(new File(app.getExternalFilesDir(null), "photo.png"));
        File second = png(new File(app.getExternalFilesDir(null), "second.png"));
        // Cleared first because the static list would otherwise keep paths added by earlier tests
        // in the same run.
        PictureStore.paths.clear();
        PictureStore.paths.add(photo.getPath());
        PictureStore.paths.add(second.getPath());
        // Registered under MediaStore.AUTHORITY, so the picker's media store queries reach this
        // provider.
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        NoteDatabaseQuery db = new NoteDatabaseQuery(app, new NoteSqliteHelper(app));
        // The same flow is run on both editor screens against one database, and the row type at
        // the end tells them apart.
        for (Class<? extends Activity> screen : List.of(NoteEditorActivity.class, DiaryEditorActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
            Activity editor = pageLoaded(controller.get());
            // Leaving for the picker auto-saves the page: the second time the entry holds picture
            // one only, and Save then has to update it with both.
            String html = "";
            for (int picture = 1; picture <= 2; picture++) {
                ShadowActivity.IntentForResult pick = tool(editor, 0);
                // Toolbar item 0 must start the picker with request code 111.
                assertEquals(111, pick.requestCode);
                // Pausing sends the editor away as the picker would, which makes it ask the page
                // for HTML to auto-save. The answer holds the pictures inserted so far: none on
                // the first round, one on the second.
                controller.pause();
                answerHtml(editor, html);
                ImageGridActivity grid = open(ImageGridActivity.class, pick.intent);
                RecyclerView images = grid.findViewById(R.id.rvImages);
                // Three items means the camera tile at position 0 plus the two stored pictures, so
                // row 1 is photo and row 2 is second, in store order.
                assertEquals(3, images.getAdapter().getItemCount());
                row(images, picture).performClick();
                // The grid ends with result code 1004, and that code is then forwarded to the
                // editor along with the grid's result intent.
                assertEquals(1004, shadowOf(grid).getResultCode());
                shadowOf(editor).receiveResult(pick.intent, 1004, shadowOf(grid).getResultIntent());
                idle();

                File cropped = cropAndInsert(editor);
                controller.resume();
                File picked = picture == 1 ? photo : second;
                // The cropped file lands in AppUtils.outputPath with ".png" added to the picked
                // name; for example, photo.png becomes photo.png.png.
                assertEquals(new File(AppUtils.outputPath(app), picked.getName() + ".png"), cropped);
                // Confirming the crop without changes must keep the picture's bytes identical.
                assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(cropped.toPath()));
                assertInserted(editor, cropped);
                // The tag is appended in the form the page would now hold, for the next auto-save
                // answer and the final Save.
                html += "<img src=\"" + cropped + "\">";
            }
            editor.findViewById(R.id.btnSave).performClick();
            idle();
            // Save also asks the page for its HTML, and this answer supplies both pictures.
            answerHtml(editor, html);
            // Notes are stored with ITEM_TYPE 999 and diary entries with 1.
            int type = screen == NoteEditorActivity.class ? 999 : 1;
            List<NotesItem> rows = db.getAllItem("SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE = " + type);
            // A single row shows that the auto-saves and the final Save updated one entry rather
            // than adding new ones.
            assertEquals(1, rows.size());
            // Content is stored Base64-encoded, so it is decoded before being compared with the
            // final HTML.
            assertEquals(html, AppUtils.decodeBASE64(rows.get(0).contentNote));
        }
    }

    @Test
    public void cameraTileTakesThePictureThatIsPicked() throws Exception {
        // Only read access is granted for this test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageGridActivity grid = open(ImageGridActivity.class, new Intent(app, ImageGridActivity.class));
        // Position 0 of the grid is the camera tile, which starts an image capture instead of
        // picking a file.
        row(grid.findViewById(R.id.rvImages), 0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the file behind the content Uri it was handed.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // No result data is returned, so the grid must find the photo through the EXTRA_OUTPUT it
        // handed out.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(1004, shadowOf(grid).getResultCode());
        // The picked items travel in the "extra_result_items" extra as a serialized list, and the
        // first item's path must hold the bytes written above.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(grid).getResultIntent().getSerializableExtra("extra_result_items");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(items.get(0).path).toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingFromTheEditorIsCroppedAndInserted() {
        NoteEditorActivity editor = openEditor(new Intent(app, NoteEditorActivity.class));
        // Toolbar item 1 must start the drawing screen with request code 222.
        ShadowActivity.IntentForResult draw = tool(editor, 1);
        assertEquals(222, draw.requestCode);
        DrawingActivity drawing = open(DrawingActivity.class, draw.intent);
        drawAndSave(drawing);
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        // The drawing screen returns the saved file's path in the "bitmap" extra, and that file
        // must be non-empty.
        String saved = shadowOf(drawing).getResultIntent().getStringExtra("bitmap");
        assertTrue(new File(saved).length() > 0);

        // Handing the drawing back makes the editor start the crop screen, and cropAndInsert picks
        // it up from there.
        shadowOf(editor).receiveResult(draw.intent, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        idle();
        assertInserted(editor, cropAndInsert(editor));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingFromTheMainScreenOpensANewNoteWithIt() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The main screen's first menu row starts the drawing screen normally, not for a result.
        row(main.findViewById(R.id.rvMenu), 0).performClick();
        DrawingActivity drawing = open(DrawingActivity.class, shadowOf(main).getNextStartedActivity());
        drawAndSave(drawing);
        // After saving, the drawing screen itself starts the note editor and passes the file path
        // in INSERT_IMAGE.
        Intent note = shadowOf(drawing).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), note.getComponent().getClassName());
        assertTrue(new File(note.getStringExtra("INSERT_IMAGE")).length() > 0);

        NoteEditorActivity editor = openEditor(note);
        // An editor opened with INSERT_IMAGE must crop that file and insert it once its page has
        // loaded.
        assertInserted(editor, cropAndInsert(editor));
    }

    @Test
    public void savingAnEmptyDrawingCancels() {
        // TYPE_INTENT_DRAW 666 is passed, and Save is pressed with no stroke drawn.
        DrawingActivity drawing = open(DrawingActivity.class, new Intent(app, DrawingActivity.class).putExtra("TYPE_INTENT_DRAW", 666));
        drawing.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(app.getString(R.string.empty_content_draw), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(drawing).getResultCode());
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void toolsChangeWhatIsDrawn() {
        DrawingActivity drawing = open(DrawingActivity.class, new Intent(app, DrawingActivity.class));
        DrawView drawView = drawing.findViewById(R.id.drawView);
        RecyclerView tools = drawing.findViewById(R.id.rvToolBar);
        // Toolbar positions as the assertions below show them: 2 pen, 3 eraser, 0 undo, 1 redo, 4
        // clear after confirmation.
        row(tools, 2).performClick(); // the active pen opens the brush panel
        // Colour row 1 is the one expected as #F44336 in the assertions below.
        row(drawing.findViewById(R.id.rvColor), 1).performClick();
        ((SeekBar) drawing.findViewById(R.id.sbSizeBrush)).setProgress(20);
        stroke(drawView);
        row(tools, 3).performClick(); // eraser
        stroke(drawView);
        row(tools, 2).performClick(); // pen again
        stroke(drawView);
        // Values are read in drawing order: the pen stroke, the eraser stroke, then the second pen
        // stroke.
        List<DrawView.PaintOptions> drawn = new ArrayList<>(drawView.getPaths().values());
        assertEquals(Color.parseColor("#F44336"), drawn.get(0).color);
        assertEquals(20f, drawn.get(0).strokeWidth, 0);
        assertEquals(DrawView.BACKGROUND, drawn.get(1).color);
        // Switching back to the pen restores its colour after the eraser.
        assertEquals(Color.parseColor("#F44336"), drawn.get(2).color);

        row(tools, 0).performClick();
        assertEquals(2, drawView.getPaths().size());
        row(tools, 1).performClick();
        assertEquals(3, drawView.getPaths().size());
        row(tools, 4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(drawView.getPaths().isEmpty());
    }

    @Test
    public void drawingsListShowsSavedDrawingsAndAddsANewOne() throws Exception {
        // Of these two files only one is expected to be listed, so the list filters by file name.
        png(new File(AppUtils.outputPath(app), "draw_1.png"));
        png(new File(AppUtils.outputPath(app), "draw_1.png.png"));
        ListDrawActivity list = open(ListDrawActivity.class, new Intent(app, ListDrawActivity.class));
        RecyclerView drawings = list.findViewById(R.id.rvDrawingImage);
        assertEquals(1, drawings.getAdapter().getItemCount());

        list.findViewById(R.id.btnAddNew).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The list starts its drawing screen for a result with request code 1111.
        assertEquals(1111, add.requestCode);
        // This is a different DrawingActivity class, in com.teltalix.draw.activity, so it is named
        // in full.
        com.teltalix.draw.activity.DrawingActivity drawing = open(com.teltalix.draw.activity.DrawingActivity.class, add.intent);
        drawAndSave(drawing);
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        idle();

        assertEquals(2, drawings.getAdapter().getItemCount());
        File added = new File(((AdapterPicture) drawings.getAdapter()).lstPath.get(1));
        // The new drawing is appended after the existing one and named draw_ followed by digits
        // and .png.
        assertTrue(added.getName().matches("draw_\\d+\\.png") && added.length() > 0);
    }
}
