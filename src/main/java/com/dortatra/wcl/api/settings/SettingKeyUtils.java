/*
 * Static factories for async and sync setting keys whose type parameters are inferred from the
 * assignment target, so callers need not repeat the generic arguments.
 */
package com.dortatra.wcl.api.settings;

public class SettingKeyUtils {

    public static <TValueType, Param1, Param2> AsyncSettingKey<TValueType, Param1, Param2> newAsyncKey(Settings.SettingId id, SettingValue.Type valueType){
        return new AsyncSettingKey<TValueType, Param1, Param2>(id, valueType);
    }

    public static <TValueType, Param1, Param2> SyncSettingKey<TValueType, Param1, Param2> newSyncKey(Settings.SettingId id, SettingValue.Type valueType){
        return new SyncSettingKey<TValueType, Param1, Param2>(id, valueType);
    }

    /**
     * The class-taking overloads make the key treat values as enum ordinals when clazz.isEnum() is
     * true. clazz must not be null, since the SettingKey constructor calls isEnum() on it.
     */
    public static <TValueType, Param1, Param2> AsyncSettingKey<TValueType, Param1, Param2> newAsyncKey(Settings.SettingId id, SettingValue.Type valueType, Class<TValueType> clazz){
        return new AsyncSettingKey<TValueType, Param1, Param2>(id, valueType, clazz);
    }

    public static <TValueType, Param1, Param2> SyncSettingKey<TValueType, Param1, Param2> newSyncKey(Settings.SettingId id, SettingValue.Type valueType, Class<TValueType> clazz){
        return new SyncSettingKey<TValueType, Param1, Param2>(id, valueType, clazz);
    }
}
