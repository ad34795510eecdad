package com.google.appinventor.components.common;

/** Stand-in for App Inventor's runtime, which no registry here serves: the designer palette's groups. */
public enum ComponentCategory {
    EXTENSION
}
