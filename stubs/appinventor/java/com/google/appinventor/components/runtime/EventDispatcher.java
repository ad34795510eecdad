package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's runtime, which no registry here serves: sends components' events to their screens. */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** Hands the event to the screen that holds the component, and says whether it was handled. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
    }
}
