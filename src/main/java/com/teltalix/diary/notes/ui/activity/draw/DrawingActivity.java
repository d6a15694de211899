/*
 * Runs a drawing screen with a DrawView canvas, a toolbar of named actions (UNDO, REDO, PEN,
 * ERASER, RESTART), a horizontal colour picker and a seek bar that sets both the stroke width and
 * the CircleView brush preview. init binds the views, loads a banner, reads the launch type and
 * wires the two adapters and the seek bar. Saving writes the canvas bitmap through
 * AppUtils.saveImage, shows an interstitial ad, and then intentBack hands the file path either
 * back to the caller or to NoteEditorActivity. The pen and eraser icons are kept in step with the
 * eraser state through fixed toolbar positions 2 and 3, so the toolbar list must keep that order.
 */
package com.teltalix.diary.notes.ui.activity.draw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.ColorPickerAdapter;
import com.teltalix.diary.notes.adapter.ToolbarActionDrawAdapter;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.model.ToolbarAction;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.utils.AdsUtils;
import com.teltalix.diary.notes.utils.AppConstants;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.widget.paintdraw.CircleView;
import com.teltalix.diary.notes.widget.paintdraw.DrawView;

public class DrawingActivity extends BaseActivity {
    @BindView(R.id.drawView)
    DrawView drawView;
    @BindView(R.id.brushView)
    ConstraintLayout brushView;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.rvToolBar)
    RecyclerView rvToolBar;
    @BindView(R.id.rvColor)
    RecyclerView rvColorPicker;
    @BindView(R.id.circleView)
    CircleView circleView;
    @BindView(R.id.sbSizeBrush)
    SeekBar sbSizeBrush;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    private ToolbarActionDrawAdapter toolbarAdapter;
    private ColorPickerAdapter mColorPickerAdapter;
    private Dialog mDialogDelete;
    /**
     * Launch mode read in init; only 666 changes how intentBack delivers the saved path.
     */
    private int intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed leaks its window, so the restart
        // confirmation is closed here.
        if (mDialogDelete != null && mDialogDelete.isShowing())
            mDialogDelete.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Marks the screen as closed without a drawing, so a caller waiting for a result gets no
        // path.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);

        // Falls back to 333 when the extra is missing, which sends the result down the
        // NoteEditorActivity branch of intentBack.
        intentType = getIntent().getIntExtra("TYPE_INTENT_DRAW", 333);

        initToolbarAdapter();
        initColorPickerAdapter();

        sbSizeBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                circleView.setCircleRadius(progress);
                drawView.setStrokeWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The listener only fires on later changes, so the preview radius and stroke width are set
        // once from the seek bar's starting progress.
        circleView.setCircleRadius(sbSizeBrush.getProgress());
        drawView.setStrokeWidth(sbSizeBrush.getProgress());
    }

    private void initColorPickerAdapter() {
        mColorPickerAdapter = new ColorPickerAdapter(this,
                color -> {
                    // The picker hands over a colour string that Color.parseColor turns into an
                    // int, e.g. "#FF0000" becomes opaque red; a string it cannot parse throws
                    // IllegalArgumentException.
                    drawView.setColor(Color.parseColor(color));
                    circleView.setColor(Color.parseColor(color));
                });
        rvColorPicker.setHasFixedSize(true);
        rvColorPicker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvColorPicker.setAdapter(mColorPickerAdapter);
    }

    @OnClick
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (brushView.getVisibility() == View.GONE)
                    brushView.setVisibility(View.VISIBLE);
                else
                    brushView.setVisibility(View.GONE);
                break;
            case R.id.btnSave:
                if (drawView.getPaths().isEmpty()){
                    showMessage(getString(R.string.empty_content_draw));
                    setResult(Activity.RESULT_CANCELED);
                    // The result is already set, so the superclass back handling is called
                    // directly and the override's repeat of setResult is skipped.
                    super.onBackPressed();
                }else {
                    Uri uri = AppUtils.saveImage(this, drawView.getBitmap());
                    // Both callbacks lead to intentBack, so the saved path reaches its target
                    // whether the ad is closed or fails to show.
                    AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                        @Override
                        public void onAdClose() {
                            intentBack(uri.getPath());
                        }

                        @Override
                        public void onAdFailed() {
                            intentBack(uri.getPath());
                        }
                    });
                }
                break;
        }
    }

    /**
     * In the editor branch the path goes out as "INSERT_IMAGE" on a new NoteEditorActivity. Both
     * branches finish this screen, so back does not return to the canvas.
     */
    void intentBack(String path) {
        // 666: return the saved image path to the caller instead of opening the editor
        if (intentType == 666) {
            Intent intent = new Intent();
            intent.putExtra("bitmap", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, NoteEditorActivity.class);
            intent.putExtra("INSERT_IMAGE", path);
            startActivity(intent);
            finish();
        }
    }

    private void initToolbarAdapter() {

        toolbarAdapter = new ToolbarActionDrawAdapter(this, new ToolbarActionDrawAdapter.OnToolbarItemOnClickListener() {
            @Override
            public void onClick(int position, ToolbarAction toolbarAction) {
                changeAction(position, toolbarAction);
            }

            @Override
            public void onLongClick(ToolbarAction toolbarAction) {
                if (toolbarAction.name.equals("ERASER")) {
                    rvColorPicker.setVisibility(View.GONE);
                    brushView.setVisibility(View.VISIBLE);
                } else if (toolbarAction.name.equals("PEN")) {
                    brushView.setVisibility(View.VISIBLE);
                    rvColorPicker.setVisibility(View.VISIBLE);
                }
            }
        });
        toolbarAdapter.setData(AppConstants.getToolbarDraw());
        rvToolBar.setHasFixedSize(true);
        rvToolBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvToolBar.setAdapter(toolbarAdapter);
    }

    /**
     * Handles toolbar taps by action name; names not listed do nothing. PEN turns the eraser off
     * if it was on and restores the eraser icon at position 3. ERASER picks both icons from the
     * state before toggling, e.g. with the eraser off it lights the eraser icon, dims the pen icon
     * at 2 and then toggles the eraser on. Both close the brush panel.
     */
    private void changeAction(int position, ToolbarAction toolbarAction) {
        switch (toolbarAction.name) {
            case "UNDO":
                drawView.undo();
                break;
            case "REDO":
                drawView.redo();
                break;
            case "PEN":
                brushView.setVisibility(View.GONE);
                if (drawView.isEraserOn()) {
                    drawView.toggleEraser();
                    toolbarAdapter.updateIcon(3, new ToolbarAction("ERASER", R.drawable.ic_easer));
                    toolbarAdapter.updateIcon(position, new ToolbarAction("PEN", R.drawable.ic_pen_draw_on));
                } else
                    toolbarAdapter.updateIcon(position, new ToolbarAction("PEN", R.drawable.ic_pen_draw_on));
                break;
            case "ERASER":
                brushView.setVisibility(View.GONE);
                if (drawView.isEraserOn()) {
                    toolbarAdapter.updateIcon(3, new ToolbarAction("ERASER", R.drawable.ic_easer));
                    toolbarAdapter.updateIcon(2, new ToolbarAction("PEN", R.drawable.ic_pen_draw_on));
                } else {
                    toolbarAdapter.updateIcon(3, new ToolbarAction("ERASER", R.drawable.ic_easer_on));
                    toolbarAdapter.updateIcon(2, new ToolbarAction("PEN", R.drawable.ic_pen_draw));
                }
                drawView.toggleEraser();
                break;
            case "RESTART":
                // The dialog is kept in mDialogDelete so onDestroy can dismiss it; the canvas is
                // cleared only once the user accepts.
                mDialogDelete = showDialog(DrawingActivity.this, getString(R.string.ask_delete_all_content), new OnDialogListener() {
                    @Override
                    public void OnAccept() {
                        drawView.restart();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mDialogDelete.show();
                break;
        }
    }
}
