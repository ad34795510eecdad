package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's runtime, which no registry here serves: a component of a screen. */
public interface Component {
    /** The screen that receives this component's events. */
    Form getDispatchDelegate();
}
