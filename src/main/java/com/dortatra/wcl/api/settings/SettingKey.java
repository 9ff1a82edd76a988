package com.dortatra.wcl.api.settings;

/**
 * This class is used to identify a particular config setting value.
 * 
 * @param <TValueType>
 *            Type of the value to be returned
 */
public class SettingKey<TValueType> {

    private Settings.SettingId mId;
    private SettingValue.Type mValueType;
    private boolean mIsEnum;
    private Class<TValueType> mClazz;

    /**
     * Normal Constructor
     */
    public SettingKey(Settings.SettingId id, SettingValue.Type valueType){
        this.mId = id;
        this.mValueType = valueType;
        this.mIsEnum = false;
        this.mClazz = null;
    }

    /**
     * Constructor that takes the class of the output value, which may be an enum
     */
    public SettingKey(Settings.SettingId id, SettingValue.Type valueType, Class<TValueType> clazz){
        this.mId = id;
        this.mValueType = valueType;
        this.mClazz = clazz;
        // Throws NullPointerException if clazz is null; use the two-argument constructor for
        // non-enum values.
        this.mIsEnum = clazz.isEnum();
    }

    /**
     * Converts from SettingValue to TValueType using the unsafe cast
     */
    public TValueType fromSettingValue(SettingValue value){
        // For enums the stored value is used as an ordinal index; a value outside the constant
        // range throws ArrayIndexOutOfBoundsException.
        if (this.mIsEnum){
            //We obtain all the constants in the enum
            TValueType[] enumConstants = this.mClazz.getEnumConstants();
            //And get the one corresponding to the SettingValue's integer
            return enumConstants[(int)value.getValue()];
        }
        //We return the value stored in the SettingValue. It is expected for the user 
        //to have requested the correct value type
        return (TValueType) value.getValue();
    }

    public Settings.SettingId getId(){
        return mId;
    }

    public SettingValue.Type getValueType(){
        return mValueType;
    }

    /**
     * Converts from TValueType type into SettingValue using the unsafe cast
     */
    public SettingValue toSettingValue(TValueType value){
        // Enums are sent as their ordinal, e.g. the third constant becomes 2; reordering the enum
        // changes the values sent.
        if (this.mIsEnum){
            //If it is an enum, we know TValueType extends Enum so it will have the method ordinal()
            return new SettingValue(((Enum<?>)value).ordinal(), this.mValueType);
        }
        //We return a new SettingValue instance with the value requested and the value type
        return new SettingValue(value, this.mValueType);
    }
}
