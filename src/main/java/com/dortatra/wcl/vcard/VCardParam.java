package com.dortatra.wcl.vcard;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * This class represents a property parameter.
 */
public final class VCardParam extends Native
{
    /**
     * Parameter groups defining how a parameter value is prefixed.
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    public @interface VCardParamGroup
    {
        /**
         * Encoding parameter: {@code PROP;ENCODING=BASE64:value}.
         */
        int Encoding = 1;

        /**
         * Charset parameter: {@code PROP;CHARSET=ISO-8859-1:value}.
         */
        int Charset = 2;

        /**
         * Type parameter.
         */
        int Type = 0;

        /**
         * Undefined group.
         */
        int Undefined = 3;
    }

    /**
     * Constructor. Creates an empty property parameter.
     */
    public VCardParam()
    {
    }

    /**
     * Constructor. The parameter group defaults to {@code Undefined}.
     *
     * @param value Value
     */
    public VCardParam(String value)
    {
        // Defaults to Undefined (3), not Type (0), even though Type has the lowest value.
        this(value, VCardParamGroup.Undefined);
    }

    /**
     * Constructor.
     *
     * @param value Value
     * @param group Parameter group to define how the value will be prefixed
     */
    public VCardParam(String value, @VCardParamGroup int group)
    {
        // Starts with a zero handle; the native constructor result becomes the owned handle.
        super(0L);
        // The group is passed as a plain int, so values outside VCardParamGroup are checked only
        // by lint, not at run time, because the annotation has source retention.
        m_native = jniCtor(value, group);
    }

    /**
     * Get the value of that property parameter.
     *
     * @return Value
     */
    public native String getValue();

    /**
     * Set the value of that property parameter.
     *
     * @param value New value
     */
    public native void setValue(String value);

    /**
     * Get the parameter group applied when translated to string
     * (see {@link #toByteArray(List, int)}).
     *
     * @return Parameter group
     */
    public native int getGroup();

    /**
     * Set the parameter group applied when translated to string
     * (see {@link #toByteArray(List, int)}).
     *
     * @param group Parameter group
     */
    public native void setGroup(int group);

    /**
     * Check if the property parameter is valid (non empty value).
     *
     * @return true if valid, false otherwise
     */
    public native boolean isValid();

    /**
     * Get the string representation of that property parameter.
     *
     * @param version vCard version target
     *
     * @return String representation
     */
    public native String toByteArray(@VCardConsts.VCardVersion int version);

    /**
     * Get the string representation of parameters list.
     *
     * @param params Property parameters to translate to string
     * @param version vCard version target
     *
     * @return String representation of the property parameters list
     */
    public static native String toByteArray(List<VCardParam> params,
                                            @VCardConsts.VCardVersion int version);

    // JNI
    @Override
    public native long jniCtor();
    /**
     * Native constructor for VCardParam(String, int); the int is expected to be one of the
     * VCardParamGroup values.
     */
    public native long jniCtor(String value, @VCardParamGroup int group);
    @Override
    public native void jniDtor(long handle);
}
