package com.dortatra.wcl;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Host setting of the Robolectric host that a device has: Robolectric's activity contexts are not
 * bound to a display; here, as on a phone, they show on the default one.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowDisplayContext extends ShadowContextImpl {
    @Implementation
    protected Display getDisplay() {
        return ShadowDisplay.getDefaultDisplay();
    }
}
