package com.dortatra.wcl.api.settings;

/**
 * This class is used to identify a particular async config setting value.
 * 
 * @param <TValueType>
 *            Type of the value to be returned
 * @param <Param1>
 *            Type of the first parameter
 * @param <Param2>
 *            Type of the second parameter
 */
public class AsyncSettingKey<TValueType, Param1, Param2> extends SettingKey<TValueType> {

    /**
     * Normal Constructor
     */
    public AsyncSettingKey(Settings.SettingId id, SettingValue.Type valueType){
        // Plain key whose value is returned as-is, without enum mapping.
        super(id, valueType);
    }

    /**
     * Constructor that takes the class of the output value, which may be an enum
     */
    public AsyncSettingKey(Settings.SettingId id, SettingValue.Type valueType, Class<TValueType> clazz){
        // With an enum class the value is mapped by ordinal.
        super(id, valueType, clazz);
    }
}
