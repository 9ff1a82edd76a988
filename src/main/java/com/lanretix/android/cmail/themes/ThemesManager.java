/*
 * Holds a lazily created, process-wide theme manager and reacts to module resets. getInstance
 * builds the implementation once under a class lock with a volatile field, so concurrent callers
 * share one instance. resetModule does nothing until that instance exists; when the control
 * manager's reconfigure flags ask for it, it drops the stored theme name, reloads the saved theme
 * index and reapplies the theme style.
 */
package com.lanretix.android.cmail.themes;

import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.settings.SettingsManager;

import unnamed.AppSettingsManager;
import unnamed.FlagUtils;
import unnamed.IThemesManager;
import androidx.annotation.Keep;
import unnamed.ModuleConfig;
import unnamed.ProviderSettingsHelper;
import unnamed.PreferencesManager;
import unnamed.ThemesManagerImpl;
import unnamed.UiLog;

@Keep
public class ThemesManager {

    public static volatile ThemesManagerImpl instance = null;

    @Keep
    public static IThemesManager getInstance() {
        // Double-checked locking: the unlocked read is fast once set, and the second check inside
        // the lock stops two threads from each building an instance.
        if (instance == null) {
            synchronized (ThemesManager.class) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(ModuleConfig.themes);
                    instance = new ThemesManagerImpl();
                }
            }
        }

        return instance;
    }

    @Keep
    public static void bindSettings() {
        AppSettingsManager settingsManager = (AppSettingsManager) SettingsManager.getInstance();
        settingsManager.bindSetting("setting_themes");
    }

    @Keep
    public static void resetModule() {
        if (instance != null) {
            ThemesManagerImpl themesManager = instance;
            int reconfigureFlags = ControlManager.getInstance().reconfigureFlags;
            UiLog.debug("ThemesManagerImpl", "reconfigure", "reconfigureFlags=" + reconfigureFlags);
            // flag 8 requests the theme to be reloaded
            if (FlagUtils.hasFlag(8L, reconfigureFlags)) {
                PreferencesManager.getInstance(false).remove("application_theme_name");
                themesManager.selectedIndex = ThemesManagerImpl.loadSavedThemeIndex();
                themesManager.setThemeStyle(themesManager.getThemeResId());
            }
        }
    }
}
