package com.google.appinventor.components.annotations;

/** Stand-in for App Inventor's runtime, which no registry here serves: marks a component class, external for an extension. */
public @interface SimpleObject {
    boolean external();
}
