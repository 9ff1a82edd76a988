/*
 * Holds the settings for a most-used-contacts query in a native object: a valid period, a minimum
 * number of entries, a result count and whether spam is allowed. Each accessor reads or writes
 * that object through JNI.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

/**
 * Parameters used when iterating through contacts sorted by how often they were used.
 */
public class HistoryMostUsedContactsFilter extends Native {

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long native_instance);

    /**
     * The period is a raw long, and its unit is decided on the native side.
     */
    public native long getValidPeriod();

    public native void setValidPeriod(long value);

    public native long getMinimumEntriesCount();

    public native void setMinimumEntriesCount(long value);

    public native long getCount();

    public native void setCount(long value);

    public native boolean isSpamAllowed();

    public native void setSpamAllowed(boolean value);
}
