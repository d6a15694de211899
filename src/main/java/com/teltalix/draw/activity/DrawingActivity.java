package com.teltalix.draw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.widget.paintdraw.DrawView;

import java.io.ByteArrayOutputStream;

/**
 * Drawing screen of the drawings list: undo, redo, and save, which returns the picture as PNG bytes
 * under "bitmap" with RESULT_OK. Saving with nothing drawn, or Back, cancels.
 */
public class DrawingActivity extends BaseActivity {
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_activity_drawing);
        drawView = findViewById(R.id.drawView);
        findViewById(R.id.btnUndo).setOnClickListener(v -> drawView.undo());
        findViewById(R.id.btnRedo).setOnClickListener(v -> drawView.redo());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        if (drawView.getPaths().isEmpty()) {
            showMessage(getString(R.string.empty_content_draw));
            setResult(RESULT_CANCELED);
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            drawView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            setResult(RESULT_OK, new Intent().putExtra("bitmap", stream.toByteArray()));
        }
        finish();
    }
}
