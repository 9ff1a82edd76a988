// Stand-in for the config cache of Firebase Remote Config (com.google.firebase:firebase-config, not
// served): holds one set of configs in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    private ConfigContainer container;

    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    public synchronized ConfigContainer peek() {
        return container;
    }

    public synchronized void put(ConfigContainer container) {
        this.container = container;
    }
}
