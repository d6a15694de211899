package com.teltalix.diary.notes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltalix.diary.notes.model.LockPattern;

/**
 * The app's settings in one SharedPreferences file: the first-open flag, the stored lock and the
 * plain values the screens keep.
 */
public class PreferenceUtils {
    private static final String LOCK_TYPE = "LOCK_TYPE";
    private static final String LOCK_PASSWORD = "LOCK_PASSWORD";
    private static final String LOCK_EMAIL = "LOCK_EMAIL";
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("diary_notes_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper: the platform already keeps one SharedPreferences per file.
     */
    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public boolean isFirstOpen() {
        return preferences.getBoolean("FIRST_OPEN", true);
    }

    public void setFirstOpen() {
        preferences.edit().putBoolean("FIRST_OPEN", false).apply();
    }

    /**
     * @return the stored lock, or null when none is set
     */
    public LockPattern getLockPattern() {
        String lockType = preferences.getString(LOCK_TYPE, null);
        if (lockType == null) {
            return null;
        }
        return new LockPattern(lockType, preferences.getString(LOCK_PASSWORD, ""), preferences.getString(LOCK_EMAIL, ""));
    }

    public void putLockPatten(LockPattern lockPattern) {
        preferences.edit().putString(LOCK_TYPE, lockPattern.lockType)
                .putString(LOCK_PASSWORD, lockPattern.password)
                .putString(LOCK_EMAIL, lockPattern.email).apply();
    }

    public void resetLockPatern() {
        preferences.edit().remove(LOCK_TYPE).remove(LOCK_PASSWORD).remove(LOCK_EMAIL).apply();
    }

    /**
     * Whether the formatting bar starts hidden; nothing sets it, so it is shown.
     */
    public boolean getRichOption() {
        return preferences.getBoolean("RICH_OPTION", false);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
