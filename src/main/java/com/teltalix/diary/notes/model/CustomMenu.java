/*
 * Pairs an int icon with a menu name in two public fields.
 */
package com.teltalix.diary.notes.model;

public class CustomMenu {
    public int icon;
    public String menuName;

    public CustomMenu(int icon, String menuName) {
        this.icon = icon;
        this.menuName = menuName;
    }
}
