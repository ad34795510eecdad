package com.google.appinventor.components.annotations;

/** Stand-in for App Inventor's runtime, which no registry here serves: marks a method as a block. */
public @interface SimpleFunction {
    String description();
}
