package com.google.appinventor.components.annotations;

/** Stand-in for App Inventor's runtime, which no registry here serves: marks a method as an event that the screen handles. */
public @interface SimpleEvent {
    String description();
}
