package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's runtime, which no registry here serves: a component that the screen does not show. */
public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public Form getDispatchDelegate() {
        return form;
    }
}
