/*
 * Every context here, an application's too, gets the default display.
 */
package com.landeza.gifmaker.host;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Host stand-in for Context.getDisplay on an activity, on top of Robolectric's shadow of ContextImpl: a device's
 * activity context is associated with its display, Robolectric's is not and throws. The default display is given.
 * Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowContextDisplay extends ShadowContextImpl {

    @Implementation
    protected Display getDisplay() {
        return ShadowDisplay.getDefaultDisplay();
    }
}
