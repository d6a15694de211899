package com.teltalix.diary.notes.model;

/**
 * Quick-menu entry pairing a title with a resource id.
 */
public class QuickMenu {
    //Thuộc tính của menu
    public String title;
    public int res;

    //Constructor
    public QuickMenu(String title, int res) {
        this.title = title;
        this.res = res;
    }
}
