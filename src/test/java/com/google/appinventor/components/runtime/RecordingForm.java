package com.google.appinventor.components.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

/** A screen for the tests that handles every event by keeping its arguments under its name. */
public class RecordingForm extends Form {
    public final Map<String, Object[]> events = new LinkedHashMap<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        // An event fired again replaces its earlier arguments but keeps its first place in the
        // map.
        events.put(eventName, args);
        return true;
    }
}
