package com.dortatra.wcl.jni;

/**
 * An abstract base class for C++ objects we wrap in Java classes.
 * There are two types of this - a reference counted one and
 * a simple new/delete one. We propagate both to Java. This is the
 * simple new/delete version.
 */
public abstract class Native extends NativeRef {

    public Native() {
        m_native = jniCtor();
    }

    @Override
    public Object clone() {
        return null;
    }

    /**
     * The handle is cleared before release so that a later release or finalize never frees it
     * twice.
     */
    @Override
    public void finalize() throws Throwable {
        long n = m_native;
        m_native = 0;
        super.finalize();
        if (n != 0) {
            jniDtor(n);
        }
    }

    /**
     * Frees the native object at once; calling it again, or finalizing afterwards, does nothing
     * because m_native is then 0.
     */
    public void release() {
        long n = m_native;
        m_native = 0;
        if (n != 0) {
            jniDtor(n);
        }
    }

    /**
     * Destroys the C++ object at the given address.
     */
    public abstract void jniDtor(long native_);

    /**
     * The default returns 0, so subclasses that don't override it start with no native object and
     * release does nothing.
     */
    public long jniCtor() {
        return 0;
    }

    public Native(long native_) {
        m_native = native_;
    }
}
