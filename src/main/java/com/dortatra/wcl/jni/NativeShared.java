package com.dortatra.wcl.jni;

/**
 * An abstract base class for C++ objects we wrap in Java classes.
 * There are two types of this - a reference counted one and
 * a simple new/delete one. We propagate both to Java. This is the
 * reference counted version.
 */
public abstract class NativeShared extends NativeRef {

    public NativeShared() {
        // Stores the result in m_shared only; m_native stays 0 on this path.
        m_shared = jniCtor();
    }

    public NativeShared(long native_, long shared) {
        m_native = native_;
        m_shared = shared;
    }

    @Override
    public Object clone() {
        return null;
    }

    @Override
    public void finalize() {
        // Unlike Native, this always passes both handles, even when they are 0, and does not clear
        // them.
        jniDtor(m_native, m_shared);
    }

    /**
     * Releases the C++ object and its shared reference.
     */
    public abstract void jniDtor(long native_, long shared);

    public abstract long jniCtor();

    private long m_shared;
}
