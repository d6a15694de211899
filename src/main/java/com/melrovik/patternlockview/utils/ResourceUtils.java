/*
 * Wraps ContextCompat.getColor, turning a colour resource id into a packed ARGB int for the given
 * context.
 */
package com.melrovik.patternlockview.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
