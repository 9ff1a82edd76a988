package com.dortatra.wcl.jni;

/**
 * A simple base class for Java objects that have a C++ correspondence. The reference (C++ pointer)
 * to the C++ object is kept as a 64-bit number.
 */
public class NativeRef {

    /**
     * A value of 0 means no native object is attached.
     */
    protected transient long m_native;
}
