package com.teltalix.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked picture, returned in the picker's result list.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
