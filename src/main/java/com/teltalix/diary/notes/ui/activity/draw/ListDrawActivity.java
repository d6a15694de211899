package com.teltalix.diary.notes.ui.activity.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.utils.AppUtils;

/**
 * Lists drawings and starts a drawing screen for a result under request code 1111.
 */
public class ListDrawActivity extends BaseActivity {
    @BindView
    RecyclerView rvDrawing;
    @BindView
    ImageView btnAddNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        init();
    }

    protected void init() {
        ButterKnife.bind(this);

    }

    @OnClick
    void onClick() {
        // This starts the DrawingActivity in com.teltalix.draw.activity, not the one in this
        // package.
        Intent intent = new Intent(this, com.teltalix.draw.activity.DrawingActivity.class);
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 with RESULT_OK and a non-null intent is handled; a cancelled draw is
        // ignored.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1111) {
            byte[] byteArray = data.getByteArrayExtra("bitmap");
            // The result must carry "bitmap" as a byte array; if the extra is absent,
            // byteArray.length throws.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            AppUtils.saveImage(this, bitmap);
        }
    }
}
