// Stand-in for FirebaseRemoteConfig of Firebase Remote Config (com.google.firebase:firebase-config,
// not served). No configuration server is reachable from this host, so nothing is ever fetched: the
// values are those activated from the fetched cache, and a key with no value reads as "" / false.
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final Executor executor;

    FirebaseRemoteConfig(Executor executor) {
        this.executor = executor;
    }

    public String getString(String key) {
        ConfigContainer activated = activatedConfigsCache.peek();
        String value = activated == null ? null : activated.configs.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        switch (getString(key).toLowerCase(java.util.Locale.ROOT)) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            default:
                return false;
        }
    }
}
