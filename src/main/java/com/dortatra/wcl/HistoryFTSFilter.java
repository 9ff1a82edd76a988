/*
 * Describes a history query whose state is held natively. Every accessor is a native method, and
 * the class overrides jniCtor and jniDtor from the Native base. The flags are single bits and
 * combine with |; for example, FLAG_IGNORE_EMPTY_CALLS | FLAG_INCLUDE_LABELS is 0x81.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

@SuppressWarnings("unused")
public class HistoryFTSFilter extends Native {

    /**
     * The nine flags take bits 0 through 8 (0x001 to 0x100), one bit each, so none overlap.
     */
    public final static int FLAG_IGNORE_EMPTY_CALLS = 0x0001;
    public final static int FLAG_INCLUDE_ENRICHED_CALL_DATA = 0x0002;
    public final static int FLAG_ONLY_FINAL_STATES = 0x0004;
    public final static int FLAG_ONLY_SUCCESSFUL_FINAL_STATES = 0x0008;
    public final static int FLAG_IGNORE_BROADCAST_AND_MMS_GC = 0x0010;
    public final static int FLAG_IGNORE_CLOSED_GC = 0x0020;
    public final static int FLAGS_COUNT_REVOCATED_MSGS = 0x0040;
    public final static int FLAG_INCLUDE_LABELS = 0x0080;
    public final static int FLAG_INCLUDE_REPLY_TO_A_MESSAGE = 0x0100;

    /**
     * addFlag and removeFlag take a flag mask and return an int, while setFlags replaces the whole
     * mask and returns nothing.
     */
    public native int addFlag(int flags);

    public native long getCount();

    public native int getFlags();

    public native long getOffset();

    public native String getTextSearch();

    public native int getTypes();

    public native boolean isSubStrSearch();
    
    @Override
    public native void jniDtor(final long jniHandle);

    public native int removeFlag(int flags);

    public native void setCount(long count);

    public native void setFlags(int flags);

    public native void setOffset(long offset);

    public native void setTextSearch(String sTxtSearch);

    public native void setTypes(int nHistoryEntryMask);
    
    public native void togglesSubStrSearch(boolean bSubStrSearchs);

    @Override
    public native long jniCtor();
}
