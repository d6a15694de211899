/*
 * Lists the device's pictures in a three-column grid and returns the one the user taps or
 * photographs. onCreate builds the grid, then fills mPaths from MediaStore once read permission is
 * granted, at once or through onRequestPermissionsResult. The adapter reads mPaths directly and
 * shifts every index by one when a camera tile comes first. The camera tile sends the capture to a
 * file named in mPhotoFile, which survives recreation through the saved state; onActivityResult
 * hands that file to pick, the single exit that sets the result and finishes.
 */
package com.teltalix.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalix.diary.notes.R;
import com.teltalix.imagepicker.ImagePicker;
import com.teltalix.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's pictures, newest first, with a camera tile first when the picker shows the
 * camera. A tapped picture, or the one the camera took, is returned with result code 1004 as a
 * one-item ArrayList of ImageItem under "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity {
    /**
     * A custom result code rather than RESULT_OK, so the caller must compare against 1004 to read
     * the list.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_CAMERA = 1001;
    private static final String KEY_TAKE_PHOTO = "take_photo";

    /**
     * Filled by loadImages and read by the adapter; with the camera tile shown, entry i sits at
     * adapter position i + 1.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private RecyclerView rvImages;
    /**
     * Set by takePicture before the camera starts; null means no capture is pending, which makes
     * onActivityResult ignore camera results.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picker_activity_grid);
        // Restoring the path lets onActivityResult find the photo even when this screen was
        // recreated while the camera app was open.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_TAKE_PHOTO) != null)
            mPhotoFile = new File(savedInstanceState.getString(KEY_TAKE_PHOTO));
        rvImages = findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setAdapter(new ImageGridAdapter());
        // Until permission arrives the list stays empty, so the grid shows at most the camera
        // tile.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            loadImages();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may take long enough for this screen to be recreated.
        if (mPhotoFile != null) outState.putString(KEY_TAKE_PHOTO, mPhotoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array from a cancelled request, leaves the grid empty and
        // nothing asks again.
        if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadImages();
    }

    private void loadImages() {
        mPaths.clear();
        // Only the file path column is read, newest first; try-with-resources closes the cursor,
        // and a null cursor just yields an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) mPaths.add(cursor.getString(0));
        }
        // Needed because the adapter reads mPaths directly and would not otherwise know it
        // changed.
        rvImages.getAdapter().notifyDataSetChanged();
    }

    private void takePicture() {
        // The millisecond timestamp in the name gives each capture its own file in the app's
        // external pictures folder.
        mPhotoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared with the package name plus
        // ".imagepicker.provider"; a mismatch makes getUriForFile throw.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", mPhotoFile));
        // Lets the camera app write the photo into the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length check skips a cancelled or failed capture that left the file empty or absent,
        // since length() is 0 for a missing file.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.length() > 0)
            pick(mPhotoFile.getAbsolutePath());
    }

    /**
     * Wraps the path in a one-item list; the same path serves taps and camera shots.
     */
    private void pick(String path) {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(path));
        Intent intent = new Intent();
        // ArrayList is Serializable, so the list travels as a Serializable extra of ImageItem
        // objects.
        intent.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, intent);
        finish();
    }

    private class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A third of the screen width, matching the three columns so cells come out square; a 1080
         * px wide screen gives 360 px.
         */
        private final int size = getResources().getDisplayMetrics().widthPixels / 3;

        private boolean showCamera() {
            return ImagePicker.getInstance().isShowCamera();
        }

        @Override
        public int getItemCount() {
            // One extra slot for the camera tile when it is shown.
            return mPaths.size() + (showCamera() ? 1 : 0);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.image_picker_item_grid, parent, false);
            // Only the height is forced; the width comes from the grid column, which is about the
            // same size.
            view.getLayoutParams().height = size;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.imgGrid);
            // Holders are recycled, so the image and click listener are set again on every bind
            // rather than once per holder.
            if (showCamera() && position == 0) {
                imageView.setImageResource(R.drawable.image_picker_camera);
                holder.itemView.setOnClickListener(v -> takePicture());
                return;
            }
            // Undoes the camera offset: with the tile shown, position 1 reads mPaths[0]; without
            // it, position 0 does.
            String path = mPaths.get(position - (showCamera() ? 1 : 0));
            ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, path, imageView, size, size);
            holder.itemView.setOnClickListener(v -> pick(path));
        }
    }
}
