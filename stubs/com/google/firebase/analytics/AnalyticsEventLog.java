// Stand-in for the analytics SDK's event logger (FirebaseAnalytics.b): keeps each event, name and a
// copy of its params, in a list that can be read back.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalyticsEventLog {
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public void b(String origin, String name, Bundle params, boolean b1, boolean b2, Long timestamp) {
        events.add(new Event(origin, name, params != null ? new Bundle(params) : new Bundle()));
    }

    /** The events logged so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
