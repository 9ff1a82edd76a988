package com.dortatra.wcl.api.settings;

/**
 * The SettingValue class holds both a value and the type of value of the value it holds in order to be used to exchange any value pair between C++ and Java 
 */
public class SettingValue {

    /**
     * The Type enum consists of various different values as to represent which
     * type of value it is holding at the same time as Setting values are
     * homogeneous in terms of the kind of parameters that can be used on their
     * getters, this class is able to pack them into a "generic" value container
     * and pass it over to C++ to be properly unpacked. Same occurs with the output
     * from the C++ side.
     * <p><b>General notes</b>:<p>
     * Each Setting knows its input and its expected output type, so the user of this 
     * Settings API must use each getter with the right type of the parameters and expect 
     * the right type of value on the other side
     */
    public enum Type {
        TYPE_BOOL,
        TYPE_INT32,
        TYPE_INT64,
        TYPE_UINT32,
        TYPE_UINT64,
        TYPE_STRING,
        TYPE_VECTOR_STRING,
        TYPE_PAIR_BOOL_URI,
        TYPE_MAP_STRING_STRING,
        TYPE_VECTOR_PAIR_STRING_STRING,
        TYPE_PAIR_VECTOR_STRING_BOOL,
        TYPE_PAIR_VECTOR_STRING_INT32;
        /**
         * Codes follow declaration order, 0 to 11; unknown codes give null. Both sides must keep
         * this order.
         */
        private static Type fromInt(int value){
            switch(value){
                case 0:
                    return TYPE_BOOL;
                case 1:
                    return TYPE_INT32;
                case 2:
                    return TYPE_INT64;
                case 3:
                    return TYPE_UINT32;
                case 4:
                    return TYPE_UINT64;
                case 5:
                    return TYPE_STRING;
                case 6:
                    return TYPE_VECTOR_STRING;
                case 7:
                    return TYPE_PAIR_BOOL_URI;
                case 8:
                    return TYPE_MAP_STRING_STRING;
                case 9:
                    return TYPE_VECTOR_PAIR_STRING_STRING;
                case 10:
                    return TYPE_PAIR_VECTOR_STRING_BOOL;
                case 11:
                    return TYPE_PAIR_VECTOR_STRING_INT32;
            }
            return null;
        }
    }

    private Object mValue;
    private Type mType;

    /**
     * The value is not checked against the type; a mismatch only shows when the caller casts.
     */
    public SettingValue(Object value, Type type){
        this.mValue = value;
        this.mType = type;
    }

    /**
     * No-argument constructor is private; instances made through it hold null fields until filled
     * from outside Java.
     */
    private SettingValue(){}

    /**
     * Returns the type of the value it is holding as to help with nasty unsafe casts
     */
    public Type getType(){
        return mType;
    }

    /**
     * Returns the raw value as an Object to allow the unsafe cast to the type the user is expecting
     */
    public Object getValue(){
        return mValue;
    }
}
