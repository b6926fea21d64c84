package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which can't be reached here: it records the events logged.
 */
public class FirebaseAnalytics {

    public static class Param {
        public static final String METHOD = "method";
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Keeps only the event name and drops params in this stub; the real SDK sends both to
     * Analytics.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
