package com.lanretix.android.cmail.settings;

import com.dortatra.wcl.api.settings.AppSettingsInterface;
import com.dortatra.wcl.api.settings.SettingKey;
import com.dortatra.wcl.api.settings.SettingValue;
import com.dortatra.wcl.api.settings.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Test only: the engine's side of the app settings; it records the changes the app tells it of. */
@Implements(AppSettingsInterface.class)
public class ShadowAppSettingsInterface {
    public static final Map<Settings.SettingId, Object> changed = new HashMap<>();

    @Implementation
    protected void cbSettingChanged(SettingKey settingKey, SettingValue settingValue, Object param1, Object param2) {
        changed.put(settingKey.getId(), settingValue.getValue());
    }
}
