/*
 * Holds a single boolean flag that is set by the constructor and can be read or changed through
 * the public field.
 */
package com.teltalix.diary.notes.bus;

public class RefreshReminder {
    public boolean refresh;

    public RefreshReminder(boolean refresh) {
        this.refresh = refresh;
    }
}
