package com.teltalix.diary.notes.base;

import android.app.Application;

/**
 * Holds the app-wide state the screens share: whether an editor is open, and whether the app
 * itself sent the user to another app, so that coming back does not ask for the lock.
 */
public class BaseApplication extends Application {
    private boolean isWritingNote;
    private boolean isShare;
    private boolean dontShowLock;

    public boolean isWritingNote() {
        return isWritingNote;
    }

    public void setIsWritingNote(boolean isWritingNote) {
        this.isWritingNote = isWritingNote;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public void setDontShowLock(boolean dontShowLock) {
        this.dontShowLock = dontShowLock;
    }
}
