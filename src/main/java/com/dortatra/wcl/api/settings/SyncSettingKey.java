package com.dortatra.wcl.api.settings;

/**
 * This class is used to identify a particular sync setting value.
 * 
 * @param <TValueType>
 *            Type of the value to be returned
 * @param <Param1>
 *            Type of the first parameter
 * @param <Param2>
 *            Type of the second parameter
 */
public class SyncSettingKey<TValueType, Param1, Param2> extends SettingKey<TValueType> {

    /**
     * Normal Constructor
     */
    public SyncSettingKey(Settings.SettingId id, SettingValue.Type valueType){
        // Plain key; values pass through without enum mapping.
        super(id, valueType);
    }

    /**
     * Constructor that takes the class of the output value, which may be an enum
     */
    public SyncSettingKey(Settings.SettingId id, SettingValue.Type valueType, Class<TValueType> clazz){
        // With an enum class the values map through ordinals, which the notifySettingChanged
        // methods rely on.
        super(id, valueType, clazz);
    }
}
