/*
 * Loads a picker image from a file path into the given ImageView with Glide.
 */
package com.teltalix.diary.notes.widget;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltalix.diary.notes.R;
import com.teltalix.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The picker's image loader, drawing picture files with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The picture is decoded at the requested width and height, center-cropped to fill the
        // view, and the empty drawable is shown if loading fails.
        Glide.with(activity).load(new File(path)).override(width, height).centerCrop()
                .error(R.drawable.ic_empty).into(imageView);
    }
}
