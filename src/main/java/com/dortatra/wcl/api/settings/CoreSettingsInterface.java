/*
 * Abstract native-backed provider that subclasses fill in to answer boolean and string lookups by
 * CoreSettings id, with or without a params string. It also reports setting changes to native
 * code.
 */
package com.dortatra.wcl.api.settings;

import com.dortatra.wcl.jni.Native;

public abstract class CoreSettingsInterface extends Native {

    @Override
    public final native long jniCtor();

    public abstract boolean getBooleanValue(int settingName);

    public abstract boolean getBooleanValue(int settingName, String params);

    public abstract String getStringValue(int settingName);

    public abstract String getStringValue(int settingName, String params);

    /**
     * Forwards with null params, so the one-argument form means no parameters.
     */
    public void notifySettingChanged(int settingName) {
        this.notifySettingChanged(settingName, null);
    }

    public native void notifySettingChanged(int settingName, String params);

    @Override
    public native void jniDtor(long pInstance);
}
