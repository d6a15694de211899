package com.teltalix.diary.notes.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.teltalix.diary.notes.ui.activity.firstsecense.FirstSenceseActivity;
import com.teltalix.diary.notes.ui.activity.forgotpassword.ForgotPasswordActivity;
import com.teltalix.diary.notes.ui.activity.lock.LockedActivity;
import com.teltalix.diary.notes.ui.activity.plash.LoadingActivity;
import com.teltalix.diary.notes.ui.activity.plash.PlashActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;

/**
 * Holds the app-wide state the screens share: whether an editor is open, and whether the app
 * itself sent the user to another app, so that coming back does not ask for the lock.
 */
public class BaseApplication extends Application {
    private boolean isWritingNote;
    private boolean isShare;
    private boolean dontShowLock;
    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private int startedActivities;
    private boolean wentToBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ReLockCallbacks());
    }

    /**
     * Shows the lock (mode 444) over the screen the user comes back to, when a lock is stored and
     * the app did not send the user away itself (share sheet, system settings, browser). The lock
     * and start screens are left alone: they already stand before the lock.
     */
    private class ReLockCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities != 1 || !wentToBackground) {
                return;
            }
            wentToBackground = false;
            boolean sentAway = dontShowLock || isShare;
            dontShowLock = false;
            isShare = false;
            if (sentAway || activity instanceof LockedActivity || activity instanceof ForgotPasswordActivity
                    || activity instanceof PlashActivity || activity instanceof LoadingActivity
                    || activity instanceof FirstSenceseActivity) {
                return;
            }
            if (PreferenceUtils.getInstance(activity).getLockPattern() != null) {
                activity.startActivity(new Intent(activity, LockedActivity.class)
                        .putExtra("TYPE_INTENT_TO_LOCK_ACT", 444));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // A screen rebuilt for a configuration change stops and starts again at once.
            if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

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
