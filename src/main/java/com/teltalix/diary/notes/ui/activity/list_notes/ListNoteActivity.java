/*
 * Shows the plain notes saved in the local database as a vertical list, with sorting, live search,
 * editing, preview and deletion. Each resume runs an asynchronous query whose ORDER BY comes from
 * two stored preferences. Its result is copied into lstNotes, which the adapter then displays.
 * Typing in the search box filters that in-memory list by title and by the decoded body text,
 * without touching the database. Deleting removes the row from the database, then from lstNotes,
 * then from the adapter, and both dialogs are kept in fields so onDestroy can dismiss them.
 */
package com.teltalix.diary.notes.ui.activity.list_notes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.NotesDiaryAdapter;
import com.teltalix.diary.notes.async.AsyncQueryNotes;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.NoteSqliteHelper;
import com.teltalix.diary.notes.database.model.NotesItem;
import com.teltalix.diary.notes.ui.activity.diary_editor.DiaryEditorActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.ui.activity.preview.PreviewActivity;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class ListNoteActivity extends BaseActivity {

    private NotesDiaryAdapter noteAdapter;
    /**
     * Holds the last query result; search filters this list.
     */
    private ArrayList<NotesItem> lstNotes = new ArrayList<>();

    @BindView(R.id.rvNote)
    RecyclerView rvNote;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.tvContentEmpty)
    TextView tvContentEmpty;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;
    private PreferenceUtils pref;
    private Dialog dialogDeleteNote;
    private Dialog dialogSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_note);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume, not only in onCreate, makes notes added or edited in the
        // editor activities appear once the user comes back to this screen.
        queryListNotes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed avoids
        // Android's leaked-window error.
        if (dialogSort != null && dialogSort.isShowing()) {
            dialogSort.dismiss();
        }
        if (dialogDeleteNote != null && dialogDeleteNote.isShowing()) {
            dialogDeleteNote.dismiss();
        }
    }

    protected void init() {
        // Binding must come first: loadBanner and every listener below use the bound view fields,
        // which are null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        loadBanner(adsView);
        pref = PreferenceUtils.getInstance(this);
        initDatabase();
        initAdapter();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no loaded notes the watcher does nothing, so the empty view and text left
                // by queryListNotes stay as they are.
                if (lstNotes.size() > 0) {
                    // The query is uppercased here and listSearch uppercases each title and body,
                    // so matching ignores case: typing "abc" matches a title "My ABC note".
                    ArrayList<NotesItem> lstSearch = listSearch(s.toString().toUpperCase());
                    // Clearing the box restores the full list and the create-first-notes hint; the
                    // filtered list built above goes unused in this case.
                    if (s.length() == 0) {
                        noteAdapter.setData(lstNotes);
                        emptyView.setVisibility(View.GONE);
                        tvContentEmpty.setText(getString(R.string.txt_create_first_notes));
                    } else {
                        noteAdapter.setData(lstSearch);
                        if (lstSearch.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            tvContentEmpty.setText(getString(R.string.txt_create_first_notes));
                        } else {
                            // Only a non-empty query with no hits shows the empty view, with the
                            // search-empty text in place of the create hint.
                            emptyView.setVisibility(View.VISIBLE);
                            tvContentEmpty.setText(getString(R.string.txt_search_empty));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Done on the keyboard only hides it, because filtering already ran as each character was
        // typed.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                return true;
            }
            return false;
        });

    }

    /**
     * Receives clicks from btnBack, btnAddNew and btnMore; btnAddNew opens the note editor without
     * the Note_data extra that the edit path passes.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnAddNew:
                startActivity(new Intent(this, NoteEditorActivity.class));
                break;
            case R.id.btnMore:
                showSortDialog();
                break;
        }
    }

    private void showSortDialog() {
        // The callback re-runs queryListNotes, which re-reads the sort preferences, then closes
        // the dialog through the dialogSort field, which is assigned before show so it is set when
        // the callback fires.
        dialogSort = createDialogSort(this, () -> {
            queryListNotes();
            dialogSort.dismiss();
        });
        dialogSort.show();
    }

    @Override
    public void initDatabase() {
        // Sets the helper and query fields inherited from BaseActivity; init calls this before
        // initAdapter, and every query and delete here goes through noteDatabaseQuery.
        noteSqliteHelper = new NoteSqliteHelper(this);
        noteDatabaseQuery = new NoteDatabaseQuery(this, noteSqliteHelper);
    }

    void initAdapter() {
        noteAdapter = new NotesDiaryAdapter(this, new NotesDiaryAdapter.OnItemNotesClickListener() {
            @Override
            public void onViewClick(int position, NotesItem item) {
                startActivity(new Intent(
                        ListNoteActivity.this, PreviewActivity.class)
                        .putExtra("Note_data", item));
            }

            @Override
            public void onEditClick(int position, NotesItem item) {
                // 1 = diary entry, 999 = plain note
                switch (item.itemType) {
                    // Both branches pass the item and TYPE_INTENT_EDITOR 111 and differ only in
                    // the editor class; an itemType other than 1 or 999 matches no case and opens
                    // nothing.
                    case 1:
                        startActivity(new Intent(ListNoteActivity.this, DiaryEditorActivity.class)
                                .putExtra("Note_data", item)
                                .putExtra("TYPE_INTENT_EDITOR", 111));
                        break;
                    case 999:
                        startActivity(new Intent(ListNoteActivity.this, NoteEditorActivity.class)
                                .putExtra("Note_data", item)
                                .putExtra("TYPE_INTENT_EDITOR", 111));
                        break;
                }
            }

            @Override
            public void onDeleteClick(int position, NotesItem item) {
                dialogDeleteNote = createDialogDelete(ListNoteActivity.this, item, new OnDeleteDialogListener() {
                    @Override
                    public void onDelete(NotesItem notesItem) {
                        // The empty view is shown only when lstNotes runs out, not when the
                        // filtered list in the adapter does.
                        noteDatabaseQuery.deleteNoteItem(notesItem);
                        // The row leaves the searched list too, by the position captured when
                        // delete was tapped in the adapter.
                        lstNotes.remove(notesItem);
                        noteAdapter.removeItem(position);
                        if (lstNotes.isEmpty()) emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel only closes the dialog; no data changes.
                        dialogDeleteNote.dismiss();
                    }
                });
                dialogDeleteNote.show();
            }
        });
        // Fixed size tells the RecyclerView that item changes don't alter its own bounds, so
        // setData and removeItem need no relayout of the container.
        rvNote.setHasFixedSize(true);
        rvNote.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvNote.setAdapter(noteAdapter);
    }

    void queryListNotes() {
        // The defaults 1 and 111 give newest-created first. For example, SORT_TYPE 1 with
        // SORT_ODER 222 gives create date ascending, and 999 with 111 gives last update
        // descending. Any other pair, such as 999 with 222, keeps the initial
        // last-update-ascending query.
        int sortType = pref.getInt("SORT_TYPE", 1);
        int sortOrder = pref.getInt("SORT_ODER", 111);

        // Every variant loads only rows with ITEM_TYPE 999.
        String query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =999 ORDER BY NOTE_LAST_UPDATE ASC";
        if (sortType == 1 && sortOrder == 111) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =999 ORDER BY NOTE_CREATE_DATE DESC";
        } else if (sortType == 1 && sortOrder == 222) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =999 ORDER BY NOTE_CREATE_DATE ASC";
        } else if (sortType == 999 && sortOrder == 111) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =999 ORDER BY NOTE_LAST_UPDATE DESC";
        }


        new AsyncQueryNotes(ListNoteActivity.this, noteDatabaseQuery, query, lstQuery -> {
            // The result always replaces lstNotes; an empty one leaves the adapter untouched and
            // only swaps which view is visible.
            lstNotes.clear();
            lstNotes.addAll(lstQuery);
            if (lstQuery.size() > 0) {
                noteAdapter.setData(lstNotes);
                emptyView.setVisibility(View.GONE);
                rvNote.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                rvNote.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Builds a new list of the lstNotes items whose uppercased title or body contains search,
     * which the caller has already uppercased. contentNote goes through AppUtils.decodeBASE64 and
     * then Jsoup, whose text() keeps only the text without HTML tags before matching. An empty
     * search matches every item.
     */
    private ArrayList<NotesItem> listSearch(String search) {
        ArrayList<NotesItem> list = new ArrayList<NotesItem>();
        list.clear();
        for (int i = 0; i < lstNotes.size(); i++) {
            NotesItem item = lstNotes.get(i);

            String content = Jsoup.parse(AppUtils.decodeBASE64(item.contentNote)).text();
            if (item.titleNote.toUpperCase().contains(search) || content.toUpperCase().contains(search)) {
                list.add(item);
            }
        }
        return list;
    }

}
