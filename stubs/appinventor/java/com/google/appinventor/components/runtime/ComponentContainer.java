package com.google.appinventor.components.runtime;

import android.app.Activity;

/** Stand-in for App Inventor's runtime, which no registry here serves: what holds components. */
public interface ComponentContainer {
    Activity $context();

    Form $form();
}
