/*
 * Shows the stored reminders in a list loaded by an SQL query, lets the user filter them by
 * content and change their sort order, and supports adding, editing and deleting them, scheduling
 * each added or edited one through setReminderOneShot. onResume, the sort dialog and a
 * RefreshReminder event all reload lstReminder through queryData, and the search watcher filters
 * that same list in memory. Adding first passes a permission check, then the overlay-permission
 * settings screen on Android 6.0 and later, and only then opens the set-reminder dialog. Edits and
 * deletes write to the database and patch lstReminder and the adapter row without a reload.
 */
package com.teltalix.diary.notes.ui.activity.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.ReminderAdapter;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.bus.RefreshReminder;
import com.teltalix.diary.notes.database.ReminderDatabaseQuery;
import com.teltalix.diary.notes.database.ReminderSqliteHelper;
import com.teltalix.diary.notes.database.model.ReminderItem;
import com.teltalix.diary.notes.utils.PreferenceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListReminderActivity extends BaseActivity {
    /**
     * Dialog references are kept in fields so listener callbacks and lifecycle methods can dismiss
     * the instance currently shown.
     */
    private Dialog dialogSort, dialogUpdateReminder, dialogDeleteReminder, dialogSetReminder;

    @BindView(R.id.rvReminder)
    RecyclerView rvReminder;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.tvContentEmpty)
    TextView tvContentEmpty;

    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    ReminderAdapter mReminderAdapter;
    private ReminderDatabaseQuery mReminderDatabaseQuery;
    private PreferenceUtils pref;
    /**
     * Holds the full, unfiltered result of the last queryData call; search results are built from
     * it in separate lists and never written back into it.
     */
    private ArrayList<ReminderItem> lstReminder = new ArrayList<>();
    private ReminderSqliteHelper mReminderSqliteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_reminder);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogSetReminder != null && dialogSetReminder.isShowing())
            dialogSetReminder.dismiss();

        dismisDialogSelectSongAndStopSong();

        if (dialogSetReminder != null && dialogSetReminder.isShowing())
            dialogSetReminder.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismisDialogSelectSongAndStopSong();
    }

    /**
     * Reloads on every return to the screen, so rows and the stored sort order are read fresh from
     * the database and preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // lay du lieu
        queryData();
    }

    /**
     * ButterKnife.bind has to run first because loadBanner, initAdapter and both edtSearch
     * listeners use the bound view fields.
     */
    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
        pref = PreferenceUtils.getInstance(this);
        mReminderSqliteHelper = new ReminderSqliteHelper(this);
        mReminderDatabaseQuery = new ReminderDatabaseQuery(this, mReminderSqliteHelper);
        initAdapter();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only when data is loaded; with an empty list the empty view is
                // left as queryData set it. For example, typing "mil" becomes "MIL" and keeps a
                // reminder whose content is "Buy milk", in list order.
                if (lstReminder.size() > 0) {
                    ArrayList<ReminderItem> listSearch = listSearch(s.toString().toUpperCase());
                    // Clearing the box restores the full list and the default empty-view text.
                    if (s.length() == 0) {
                        mReminderAdapter.setData(lstReminder);
                        emptyView.setVisibility(View.GONE);
                        tvContentEmpty.setText(getString(R.string.txt_create_first_notes));
                    } else {
                        mReminderAdapter.setData(listSearch);
                        if (listSearch.size() > 0) {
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

        // The Done key only hides the keyboard and returning true consumes it; other actions
        // return false and get default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                return true;
            }
            return false;
        });
    }

    @OnClick
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMore:
                showDialogSort();
                break;

            // The result of grantPermission decides whether requestDrawPermission runs at once or
            // is passed as the callback to requestPermission.
            case R.id.btnAddNew:
                // check permission
                if (grantPermission()) {
                    requestDrawPermission();
                } else {
                    requestPermission(this::requestDrawPermission);
                }
                break;
        }
    }

    /**
     * On Android 6.0 and later without overlay permission, opens the overlay settings for this
     * package with request code 9999, which onActivityResult matches; with the permission, or on
     * older versions, it goes straight to setReminder.
     */
    public void requestDrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                ((BaseApplication) getApplication()).setDontShowLock(true);
                startActivityForResult(myIntent, 9999);
            } else {
                setReminder();
            }
        } else {
            setReminder();
        }
    }

    private void setReminder() {
        dialogSetReminder = createDialogSetReminder(this, new OnDialogReminderListener() {
            @Override
            public void onCancel() {
                dialogSetReminder.dismiss();
            }

            @Override
            public void onSetReminder(ReminderItem itemReminder) {
                // remTime is parsed as epoch milliseconds. Empty content is rejected before the
                // time check; a time even 1 ms ahead of now is accepted, one equal to now is
                // reported as passed.
                long timeReminder = Long.parseLong(itemReminder.remTime);
                if (itemReminder.remContent.isEmpty()) {
                    showMessage(getString(R.string.empty_content_reminder));
                } else if (timeReminder - System.currentTimeMillis() > 0) {
                    // The row is inserted first and its ID read back into the item before
                    // scheduling, so the scheduled reminder carries its database ID.
                    mReminderDatabaseQuery.insertReminder(itemReminder);
                    itemReminder.setRemID(mReminderDatabaseQuery.getLastReminderID());

                    ListReminderActivity.this.setReminderOneShot(itemReminder);
                    dialogSetReminder.dismiss();
                    // lay du lieu
                    queryData();
                } else {
                    showMessage(getString(R.string.time_reminder_passed));
                }
            }
        });
        dialogSetReminder.show();
    }

    private void showDialogSort() {
        // The listener only reloads through queryData, which reads the sort order from
        // preferences, and then closes the dialog.
        dialogSort = createDialogSortReminder(this, new OnSortListener() {
            @Override
            public void onSort() {
                // lay du lieu
                queryData();
                dialogSort.dismiss();
            }
        });
        dialogSort.show();
    }

    private void initAdapter() {
        // Tapping a row and its edit button both open the same edit dialog, and delete opens a
        // confirmation; each passes the row's adapter position.
        mReminderAdapter = new ReminderAdapter(this, new ReminderAdapter.OnReminderClickListener() {
            @Override
            public void onItemClick(int position, ReminderItem item) {
                showDialogEdit(item, position);
            }

            @Override
            public void onEditClick(int position, ReminderItem item) {
                showDialogEdit(item, position);
            }

            @Override
            public void onDeleteClick(int position, ReminderItem item) {
                showDialogDeleteReminder(item, position);
            }
        });

        rvReminder.setHasFixedSize(true);
        rvReminder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvReminder.setAdapter(mReminderAdapter);
    }

    /**
     * pos is captured when the dialog opens and must still index the same row when the user saves.
     */
    void showDialogEdit(ReminderItem item, int pos) {
        dialogUpdateReminder = createDialogUpdateReminder(this, item, new OnDialogReminderListener() {
            @Override
            public void onCancel() {
                dialogUpdateReminder.dismiss();
            }

            @Override
            public void onSetReminder(ReminderItem itemReminder) {
                // Edits keep the list position captured when the dialog opened, so the adapter row
                // at pos is replaced in place without reloading the query; the searched list too.
                mReminderDatabaseQuery.updateReminder(itemReminder);
                // item must still be in lstReminder: if indexOf returns -1, set throws an
                // IndexOutOfBoundsException.
                lstReminder.set(lstReminder.indexOf(item), itemReminder);
                setReminderOneShot(itemReminder);
                mReminderAdapter.updateItem(pos, itemReminder);
                dialogUpdateReminder.dismiss();
            }
        });
        dialogUpdateReminder.show();
    }

    /**
     * Confirming removes the reminder from the database, from lstReminder and from the adapter at
     * pos; the empty view appears once lstReminder is empty.
     */
    void showDialogDeleteReminder(ReminderItem reminderItem, int pos) {
        dialogDeleteReminder = showDialog(this, getString(R.string.ask_delete_reminder), new OnDialogListener() {
            @Override
            public void OnAccept() {
                // The row leaves the searched list too, so a later search cannot show it.
                mReminderDatabaseQuery.deleteReminder(reminderItem);
                lstReminder.remove(reminderItem);
                mReminderAdapter.removeItem(pos);
                if (lstReminder.isEmpty()) emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                dialogDeleteReminder.dismiss();
            }
        });
        dialogDeleteReminder.show();
    }


    // lay du lieu
    private void queryData() {
        // The sort preference value 111, also used when nothing is stored, orders by latest
        // reminder time first; any other value orders earliest first. For example, rows at 10:00
        // and 09:00 come back as 10:00, 09:00 under 111.
        String queryReminder = "";
        int sortOdder = pref.getInt("SORT_ODER_REMINDER", 111);
        if (sortOdder == 111) {
            queryReminder = "SELECT * FROM REMINDER_ITEM ORDER BY REMINDER_TIME DESC";
        } else {
            queryReminder = "SELECT * FROM REMINDER_ITEM ORDER BY REMINDER_TIME ASC";
        }
        lstReminder.clear();
        // lstReminder is replaced by the returned list, so later searches and edits use the fresh
        // rows, and the empty view follows its size.
        lstReminder = mReminderDatabaseQuery.getAllReminder(queryReminder);
        mReminderAdapter.setData(lstReminder);
        if (lstReminder.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * textSearch must already be upper-cased, as onTextChanged does, because each content is
     * upper-cased before contains is called; matches keep list order.
     */
    private ArrayList<ReminderItem> listSearch(String textSearch) {
        ArrayList<ReminderItem> listTempData = new ArrayList<>();
        listTempData.clear();
        for (int i = 0; i < lstReminder.size(); i++) {
            ReminderItem itemReminder = lstReminder.get(i);
            if (itemReminder.remContent.toUpperCase().contains(textSearch)) {
                listTempData.add(itemReminder);
            }
        }
        return listTempData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 9999) {
            ((BaseApplication) getApplication()).setDontShowLock(true);
            // resultCode is not relied on alone: when it is not RESULT_OK, the overlay permission
            // is checked again, so a permission granted on the settings screen still opens the
            // dialog.
            if (resultCode == Activity.RESULT_OK) {
                setReminder();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        setReminder();
                    } else {
                        showMessage(getString(R.string.need_permision));
                    }
                } else {
                    showMessage(getString(R.string.need_permision));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshReminder refreshReminder) {
        // Only a true flag triggers a reload, after which a false event is posted; this handler
        // ignores false events, so that post cannot start another reload here.
        if (refreshReminder.refresh) {
            queryData();
            EventBus.getDefault().post(new RefreshReminder(false));
        }
    }
}
