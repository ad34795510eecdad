package com.google.appinventor.components.annotations;

/** Stand-in for App Inventor's runtime, which no registry here serves: the permissions that the built app's manifest requests. */
public @interface UsesPermissions {
    String[] permissionNames();
}
