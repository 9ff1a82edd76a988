package com.dortatra.wcl;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.dortatra.wcl.sdk.platform.PlatformService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): the engine's native library
 * ("comlib") is not on these machines, so under Robolectric loading COMLibApp skips
 * System.loadLibrary (the native methods that the stand-in doesn't answer stay unbound, as
 * Robolectric leaves them in instrumented classes), and the engine's context is the running
 * application, which the app's own application class would otherwise hand over.
 * Each test starts a new application in the same process: before the engine starts again, its
 * looper thread (started once per process) is replaced by a new one, its platform service, bound
 * to the previous application, is dropped, and the stand-in's state is that of a new process.
 */
@Implements(COMLibApp.class)
public class ShadowCOMLibApp extends ShadowApplication {
    @RealObject
    private COMLibApp realApp;

    @Implementation
    protected static void loadCOMLib() {
    }

    @Implementation
    protected static Context getContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Implementation
    protected void onCreate() throws ReflectiveOperationException {
        Thread looperThread = ReflectionHelpers.getStaticField(COMLibApp.class, "sLooperThread");
        if (looperThread.getState() != Thread.State.NEW) {
            ReflectionHelpers.setStaticField(COMLibApp.class, "sLooperThread",
                ReflectionHelpers.callConstructor(looperThread.getClass()));
            ReflectionHelpers.setStaticField(PlatformService.class, "sInstance", null);
        }
        EngineStandIn.reset();
        reflector(EngineStart.class, realApp).onCreate();
    }

    @ForType(COMLibApp.class)
    interface EngineStart {
        @Direct
        void onCreate();
    }
}
