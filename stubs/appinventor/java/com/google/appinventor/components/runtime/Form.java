package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * Stand-in for App Inventor's runtime, which no registry here serves: a screen, which holds its
 * components and receives their events.
 */
public class Form extends Activity implements ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    /**
     * Receives an event of one of this screen's components, and says whether it was handled; a
     * screen overrides it to handle its events, and this one handles none.
     */
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        return false;
    }
}
