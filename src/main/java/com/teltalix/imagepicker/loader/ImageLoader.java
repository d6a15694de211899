package com.teltalix.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView; the picker draws every grid cell through it.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
