/*
 * Callbacks for a pattern lock view: drawing started, progress and completion with dot lists, and
 * clearing.
 */
package com.melrovik.patternlockview.listener;

import com.melrovik.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> pattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
