/*
 * Lists diary entries (ITEM_TYPE 1) from the notes database in a RecyclerView, with in-memory
 * search, sorting, preview, edit and delete. onResume reloads them through AsyncQueryNotes, using
 * an ORDER BY chosen from the SORT_TYPE and SORT_ODER preferences, and the callback refills
 * lstDiary and hands it to the adapter. lstDiary is the shared source for search and delete: the
 * search watcher filters it by title and body text, and a delete removes the entry from the
 * database, lstDiary and the adapter together. The sort and delete dialogs are kept in fields so
 * onDestroy can dismiss them.
 */
package com.teltalix.diary.notes.ui.activity.list_diary;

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

public class ListDiaryActivity extends BaseActivity {
    @BindView(R.id.rvDiary)
    RecyclerView rvDiary;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;
    @BindView(R.id.btnAddNew)
    ImageButton btnAddNew;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.tvContentEmpty)
    TextView tvContentEmpty;

    private Dialog dialogSort;
    private PreferenceUtils pref;
    private NotesDiaryAdapter noteAdapter;
    private Dialog dialogDeleteNote;
    /**
     * Holds the last query result; search filters this list instead of querying the database
     * again.
     */
    private ArrayList<NotesItem> lstDiary = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_diary);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added or changed in the editor screens after
        // the user returns.
        queryListNotes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the activity's window.
        if (dialogSort != null && dialogSort.isShowing()) {
            dialogSort.dismiss();
        }
        if (dialogDeleteNote != null && dialogDeleteNote.isShowing()) {
            dialogDeleteNote.dismiss();
        }
    }

    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
        pref = PreferenceUtils.getInstance(this);
        // initDatabase must run here, because queryListNotes in onResume uses noteDatabaseQuery.
        initDatabase();
        initAdapter();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search does nothing while the list is empty. The query is upper-cased here and
                // listSearch upper-cases each field, which makes matching case-insensitive.
                // Clearing the box restores the full list, and a query with no hits shows
                // emptyView with the search-empty text.
                if (lstDiary.size() > 0) {
                    ArrayList<NotesItem> itemsSearch = listSearch(s.toString().toUpperCase());
                    if (s.length() == 0) {
                        noteAdapter.setData(lstDiary);
                        emptyView.setVisibility(View.GONE);
                        tvContentEmpty.setText(getString(R.string.txt_create_first_notes));
                    } else {
                        noteAdapter.setData(itemsSearch);
                        if (itemsSearch.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            tvContentEmpty.setText(getString(R.string.txt_create_first_notes));
                        } else {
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
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                return true;
            }
            return false;
        });
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddNew:
                startActivity(new Intent(this, DiaryEditorActivity.class));
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMore:
                showSortDialog();
                break;
        }
    }

    private void showSortDialog() {
        // The callback reloads the list, which re-reads the sort preferences, and then closes the
        // dialog.
        dialogSort = createDialogSort(this, () -> {
            queryListNotes();
            dialogSort.dismiss();
        });
        dialogSort.show();
    }

    @Override
    public void initDatabase() {
        noteSqliteHelper = new NoteSqliteHelper(this);
        noteDatabaseQuery = new NoteDatabaseQuery(this, noteSqliteHelper);
    }

    void initAdapter() {
        noteAdapter = new NotesDiaryAdapter(this, new NotesDiaryAdapter.OnItemNotesClickListener() {
            @Override
            public void onViewClick(int possition, NotesItem item) {
                startActivity(new Intent(ListDiaryActivity.this, PreviewActivity.class).putExtra("Note_data", item));
            }

            @Override
            public void onEditClick(int possition, NotesItem item) {
                // 1 = diary entry, 999 = plain note
                if (item.itemType == 1) {
                    // The item travels as the Note_data extra, with TYPE_INTENT_EDITOR 111; any
                    // other item type opens nothing.
                    startActivity(new Intent(ListDiaryActivity.this, DiaryEditorActivity.class).putExtra("Note_data", item).putExtra("TYPE_INTENT_EDITOR", 111));
                } else if (item.itemType == 999) {
                    startActivity(new Intent(ListDiaryActivity.this, NoteEditorActivity.class).putExtra("Note_data", item).putExtra("TYPE_INTENT_EDITOR", 111));
                }
            }

            @Override
            public void onDeleteClick(int possition, NotesItem item) {
                // Kept in a field so onCancel and onDestroy can dismiss it.
                dialogDeleteNote = createDialogDelete(ListDiaryActivity.this, item, new OnDeleteDialogListener() {
                    @Override
                    public void onDelete(NotesItem notesItem) {
                        // The entry is removed from the database, then from lstDiary (the first
                        // element equal by equals), then from the adapter at the clicked position,
                        // so all three stay aligned.
                        noteDatabaseQuery.deleteNoteItem(notesItem);
                        lstDiary.remove(notesItem);
                        noteAdapter.removeItem(possition);
                        if (lstDiary.isEmpty()) emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                        dialogDeleteNote.dismiss();
                    }
                });
                dialogDeleteNote.show();
            }
        });
        rvDiary.setHasFixedSize(true);
        rvDiary.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvDiary.setAdapter(noteAdapter);
    }

    void queryListNotes() {
        // Defaults are type 1 and order 111. Type 1 sorts by NOTE_CREATE_DATE and type 999 by
        // NOTE_LAST_UPDATE; order 111 means DESC. Any other pair falls to the last branch: for
        // example, type 1 with order 333 sorts by NOTE_LAST_UPDATE ASC.
        int sortType = pref.getInt("SORT_TYPE", 1);
        int sortOder = pref.getInt("SORT_ODER", 111);
        String query;
        if (sortType == 1 && sortOder == 111) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =1 ORDER BY NOTE_CREATE_DATE DESC";
        } else if (sortType == 1 && sortOder == 222) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =1 ORDER BY NOTE_CREATE_DATE ASC";
        } else if (sortType == 999 && sortOder == 111) {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =1 ORDER BY NOTE_LAST_UPDATE DESC";
        } else {
            query = "SELECT * FROM NOTES_ITEM WHERE ITEM_TYPE =1 ORDER BY NOTE_LAST_UPDATE ASC";
        }

        // The callback clears and refills lstDiary, then gives that same list to the adapter. An
        // empty result hides the RecyclerView and shows emptyView.
        new AsyncQueryNotes(this, noteDatabaseQuery, query, list -> {
            lstDiary.clear();
            lstDiary.addAll(list);
            if (list.size() > 0) {
                noteAdapter.setData(lstDiary);
                emptyView.setVisibility(View.GONE);
                rvDiary.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                rvDiary.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Matches on the title or on the body. The body is decoded with AppUtils.decodeBASE64 and
     * parsed as HTML by Jsoup, so only its visible text is compared; for example, the query 'DIV'
     * does not hit a div tag. Callers must pass the query already upper-cased.
     */
    private ArrayList<NotesItem> listSearch(String search) {
        ArrayList<NotesItem> results = new ArrayList<>();
        results.clear();
        for (int i = 0; i < lstDiary.size(); i++) {
            NotesItem itemNotes = lstDiary.get(i);
            String decodedContent = AppUtils.decodeBASE64(itemNotes.contentNote);
            String textContent = Jsoup.parse(decodedContent).text();
            if (itemNotes.titleNote.toUpperCase().contains(search) || textContent.toUpperCase().contains(search)) {
                results.add(itemNotes);
            }
        }
        return results;
    }
}
