package com.teltalix.diary.notes.model;

/**
 * Rich-text tool entry pairing a name with an icon resource.
 */
public class RichItem {
    //Thuộc tính của item
    public String name;
    public int icon;

    //Constructor
    public RichItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

}
