/*
 * Reads the platform's per-device ANDROID_ID setting, which needs no permission, and hands it to
 * blocks through an event rather than a return value. GetDeviceId reads the value, stores it in a
 * field and fires GotDeviceId on the same thread before returning, so the handler runs during the
 * call.
 */
package io.miredex.kaywictest_31355.androidid;

import android.app.Activity;
import android.provider.Settings;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

@DesignerComponent(version = 2, description = "AndroidID Retreiver."
        + "  Created by ExampleAuthor, contribution by ExampleContributor."
        + "  Every Android device has a random ID created on installation."
        + "  This extesion obtains this ID."
        + "  This is perfect when you want to have a unique identifier about"
        + " the device, but do not want to ask for permissions."
        + "  The AndroidID is reset on a factory reset.", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "http://ecuadorvisas.com/wp-content/uploads/2018/02/Passport-Icon.png")
@SimpleObject(external = true)
public final class androidid extends AndroidNonvisibleComponent {

    private Activity activity;
    private ComponentContainer container;
    private String androidId;


    public androidid(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.activity =  container.$context();
    }

    @SimpleFunction(description = "Function to obtain the device specific unique AndroidID without permissions.")
    public void GetDeviceId() {
        // Reads through the activity's content resolver. If the setting is absent the value is
        // null, and that null is passed to the event as is.
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        GotDeviceId(androidId);
    }

    @SimpleEvent(description = "The Unique AndroidID.")
    public void GotDeviceId(String id) {
        // The event name string must match the block's method name for the dispatcher to find the
        // handler.
        EventDispatcher.dispatchEvent(this, "GotDeviceId", new Object[]{id});
    }
}
