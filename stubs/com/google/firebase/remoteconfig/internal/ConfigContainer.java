// Stand-in for a set of Remote Config values (com.google.firebase:firebase-config, not served): the
// key/value pairs and when they were fetched.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.Map;

public class ConfigContainer {

    public final Map<String, String> configs;
    public final Date fetchTime;

    public ConfigContainer(Map<String, String> configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
