package com.dortatra.wcl;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Test host only: the messaging engine's native library ("comlib") is not on these machines, so
 * under Robolectric loading COMLibApp skips System.loadLibrary (the engine's native methods are
 * left unbound, as Robolectric leaves them in instrumented classes), and the engine's context is
 * the test application, which the app's own application class would otherwise hand over.
 */
@Implements(COMLibApp.class)
public class ShadowCOMLibApp extends ShadowApplication {
    @Implementation
    protected static void loadCOMLib() {
    }

    @Implementation
    protected static Context getContext() {
        return RuntimeEnvironment.getApplication();
    }
}
