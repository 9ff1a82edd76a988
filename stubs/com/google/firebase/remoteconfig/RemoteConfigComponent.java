// Stand-in for the component of Firebase Remote Config (com.google.firebase:firebase-config, not
// served): it belongs to one app context and runs its work on the given executor; no configuration
// is fetched from this host.
package com.google.firebase.remoteconfig;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigComponent {

    final Context context;
    final ScheduledExecutorService executor;

    RemoteConfigComponent(Context context, ScheduledExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    private FirebaseRemoteConfig defaultConfig;

    public synchronized FirebaseRemoteConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new FirebaseRemoteConfig(executor);
        }
        return defaultConfig;
    }
}
