/*
 * Process-wide picker settings held in one lazily created instance. Callers set the loader and
 * options before opening ImageGridActivity, which reads back the loader to draw each picture cell
 * and the camera flag to decide whether a camera tile leads the grid.
 */
package com.teltalix.imagepicker;

import com.teltalix.imagepicker.loader.ImageLoader;
import com.teltalix.imagepicker.view.CropImageView;

/**
 * Keeps the options the editors set before opening the picture grid (ImageGridActivity).
 */
public class ImagePicker {
    private static ImagePicker mInstance;

    /**
     * Null until setImageLoader is called, so it must be set before the grid binds its first
     * picture cell; the camera tile alone does not use it.
     */
    private ImageLoader imageLoader;
    /**
     * Defaults to true, so the grid leads with a camera tile unless a caller turns it off.
     */
    private boolean showCamera = true;
    private boolean crop;
    private boolean multiMode;
    private boolean saveRectangle;
    /**
     * Starts as the rectangular frame until setStyle changes it.
     */
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    /**
     * The first call creates the instance and every later call returns that same object, so
     * settings made before opening the grid stay in force for the rest of the process.
     */
    public static ImagePicker getInstance() {
        if (mInstance == null) mInstance = new ImagePicker();
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
