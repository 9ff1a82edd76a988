/*
 * Keeps one lazily created AnrMonitor shared by all callers and offers a static hook that binds
 * the report-issue setting. getInstance calls a ProviderSettingsHelper check before it builds the
 * monitor.
 */
package com.lanretix.android.cmail.debugtools;

import com.lanretix.android.cmail.settings.SettingsManager;

import unnamed.RcsPromotion;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.StringFormatter3;
import unnamed.AppSettingsManager;
import unnamed.AnrMonitor;

@Keep
public class DebugToolsManager {
    public static volatile AnrMonitor instance;

    @Keep
    public static void bindSettings() {
        // The settings store is resolved through the send-report key, and the report-issue key is
        // then bound on the store that comes back.
        AppSettingsManager settingsStore = (AppSettingsManager) StringFormatter3.resolveSettings((AppSettingsManager) SettingsManager.getInstance(), "setting_send_report");
        settingsStore.bindSetting("setting_report_issue");
    }

    @Keep
    public static AnrMonitor getInstance() {
        if (instance == null) {
            synchronized (DebugToolsManager.class) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(RcsPromotion.FEATURE);
                    AnrMonitor monitor = new AnrMonitor();
                    // running is cleared before the volatile write below, so any caller that sees
                    // the monitor also sees it marked not running.
                    monitor.running = false;
                    instance = monitor;
                }
            }
        }
        return instance;
    }
}
