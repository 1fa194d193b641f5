// Stand-in for CleverTap's CleverTapAPI: not the real library; only what the app calls. It records
// profile pushes and events in memory.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI instance;

    /**
     * Every profile pushed, in order (each a copy of what was given).
     */
    public final List<Map<String, Object>> profiles =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    /**
     * Records events.
     */
    public final Events b = new Events();

    private CleverTapAPI() {
    }

    /**
     * The one instance for this process.
     */
    public static synchronized CleverTapAPI a(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /**
     * Pushes a profile.
     */
    public void a(Map<String, Object> profile) {
        profiles.add(new HashMap<String, Object>(profile));
    }

    public static final class Events {
        /**
         * Every event recorded, in order.
         */
        public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

        Events() {
        }

        public void a(String event) {
            events.add(new Event(event, null));
        }

        public void a(String event, Map<String, Object> properties) {
            events.add(new Event(event, properties == null ? null : new HashMap<String, Object>(properties)));
        }
    }

    public static final class Event {
        public final String name;
        /** Null for an event pushed without properties. */
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}
