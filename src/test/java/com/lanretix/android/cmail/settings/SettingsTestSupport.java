package com.lanretix.android.cmail.settings;

import com.lanretix.android.cmail.AppHost;

/** Test host only: the app as it stands after the engine's start, for the settings screens. */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /** The app's own start of a provisioned account (AppHost), which binds the modules' settings. */
    static void engineStarted() throws Exception {
        AppHost.startProvisioned();
    }
}
