package com.dortatra.wcl;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.NativeRef;

import java.util.List;
import java.util.Map;

/**
 * Read-only Java view of the native application configuration, addressed by path (for example
 * "/application/im/maxsize1tom"). Instances come only from native code, through the config API
 * events and COMLib.configLocal.
 */
public class Configuration extends NativeRef {

    /**
     * Thrown by the getters when the path holds no value.
     */
    public static class ConfigNotFound extends java.lang.Exception {
        public ConfigNotFound(String path) {
            super(path);
        }
    }

    /**
     * The RCS profile the configuration was provisioned for.
     */
    public enum Profile {
        PROFILE_BLACKBIRD
    }

    private Configuration(long nativeHandle) {
        this.m_native = nativeHandle;
    }

    /**
     * True for a configuration received from the provisioning server; false for the local one.
     */
    public native boolean isFull();

    /**
     * Null when the configuration names no known profile.
     */
    public native Profile getProfile();

    public native @NonNull String getString(String path) throws ConfigNotFound;

    public native int getInt(String path) throws ConfigNotFound;

    public native long getLong(String path) throws ConfigNotFound;

    public native boolean getBoolean(String path) throws ConfigNotFound;

    /**
     * All values stored under the path, in configuration order.
     */
    public native @NonNull List<String> getStringList(String path) throws ConfigNotFound;

    /**
     * Every path of the configuration with all its values.
     */
    public native @NonNull Map<String, List<String>> getConfig();
}
