/*
 * Holds a native string handle in m_native; get() returns its Java String.
 */
package com.dortatra.wcl.jni;

public class LocalStringRef extends NativeRef {

    private LocalStringRef(long native_) {
        m_native = native_;
    }

    public native String get();
}
