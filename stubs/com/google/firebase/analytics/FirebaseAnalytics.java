// Stand-in for the analytics SDK (not on Maven Central): one instance per process whose field `b`
// keeps every logged event in memory instead of sending it anywhere.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The event log the app writes to: b.b(origin, name, params, ...). */
    public final AnalyticsEventLog b = new AnalyticsEventLog();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
