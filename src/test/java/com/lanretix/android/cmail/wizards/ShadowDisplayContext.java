package com.lanretix.android.cmail.wizards;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

/** Test host: Robolectric's activity contexts are not bound to a display; here they show on the default one. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowDisplayContext extends ShadowContextImpl {
    @Implementation
    protected Display getDisplay() {
        return ShadowDisplay.getDefaultDisplay();
    }
}
