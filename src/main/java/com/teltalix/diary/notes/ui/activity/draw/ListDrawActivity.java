/*
 * Shows the saved drawings as a three-column grid of file paths and lets the user add a new one.
 * loadDrawings scans the app's output directory and replaces the adapter's data. The add button
 * starts a drawing screen for result; the returned image bytes are decoded, saved as a new file
 * and the grid is reloaded.
 */
package com.teltalix.diary.notes.ui.activity.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.AdapterPicture;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ListDrawActivity extends BaseActivity {
    @BindView(R.id.rvDrawingImage)
    RecyclerView rvDrawing;
    @BindView(R.id.btnAddNew)
    ImageView btnAddNew;

    private final AdapterPicture adapterPicture = new AdapterPicture(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        init();
    }

    protected void init() {
        ButterKnife.bind(this);
        rvDrawing.setLayoutManager(new GridLayoutManager(this, 3));
        rvDrawing.setAdapter(adapterPicture);
        loadDrawings();
    }

    /**
     * Shows the drawings AppUtils.saveImage wrote (draw_<time>.png), oldest first; their cropped
     * copies (draw_<time>.png.png) are left out.
     */
    private void loadDrawings() {
        // listFiles returns null when the directory is missing or cannot be read. The pattern must
        // match the whole name, so "draw_123.png" is kept and "draw_123.png.png" is not.
        File[] files = new File(AppUtils.outputPath(this)).listFiles((dir, name) -> name.matches("draw_\\d+\\.png"));
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) for (File file : files) paths.add(file.getPath());
        // Sorts by natural string order, which is chronological only while the timestamps have the
        // same number of digits.
        paths.sort(null);
        adapterPicture.setData(paths);
    }

    @OnClick
    void onClick() {
        // This starts the DrawingActivity in com.teltalix.draw.activity, not the one in this
        // package.
        Intent intent = new Intent(this, com.teltalix.draw.activity.DrawingActivity.class);
        // The request code 1111 is what onActivityResult checks before reading the result.
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1111) {
            // The "bitmap" extra here is a byte array of encoded image data, not the path string
            // that this package's DrawingActivity returns.
            byte[] byteArray = data.getByteArrayExtra("bitmap");
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            AppUtils.saveImage(this, bitmap);
            // Reloads from disk so the newly saved file shows up in the grid.
            loadDrawings();
        }
    }
}
