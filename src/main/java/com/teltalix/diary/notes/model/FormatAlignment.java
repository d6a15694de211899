package com.teltalix.diary.notes.model;

/**
 * Text alignment choice: its icon, its label and the editor command type (JUSTIFYFULL,
 * JUSTIFYLEFT, JUSTIFYCENTER or JUSTIFYRIGHT).
 */
public class FormatAlignment {
    public int icon;
    public String name;
    public String type;

    public FormatAlignment(int icon, String name, String type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }
}
