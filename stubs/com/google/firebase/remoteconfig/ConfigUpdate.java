// Stand-in for ConfigUpdate of Firebase Remote Config (com.google.firebase:firebase-config, not
// served): what a real-time config update listener is handed. No update reaches this host, so the
// app only names the type (and logs it).
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
