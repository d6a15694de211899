/*
 * Pairs an action name with an int icon in two public fields.
 */
package com.teltalix.diary.notes.model;

public class ToolbarAction {
    public String name;
    public int icon;

    public ToolbarAction(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
