package com.google.appinventor.components.runtime.util;

/** Stand-in for App Inventor's runtime, which no registry here serves: runs work off the UI thread. */
public final class AsynchUtil {
    private AsynchUtil() {
    }

    public static void runAsynchronously(Runnable call) {
        new Thread(call).start();
    }
}
