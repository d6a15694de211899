package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Google's analytics service, which is not served to this build: getInstance
 * returns an object that records nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
