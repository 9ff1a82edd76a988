// Stand-in for the component registrar of Firebase Remote Config (com.google.firebase:firebase-config,
// not served). The app calls its component factory, which builds the remote config component of
// the app whose container it gets, on the blocking executor that the qualifier names.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigRegistrar {

    public static RemoteConfigComponent a(Qualified<ScheduledExecutorService> blockingExecutor,
            ComponentContainer container) {
        return new RemoteConfigComponent(container.get(Context.class), container.get(blockingExecutor));
    }
}
