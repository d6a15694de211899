package com.teltalix.imagepicker.view;

/**
 * Holds the crop frame shapes the picker is configured with.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
