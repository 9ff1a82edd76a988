package com.dortatra.wcl;

/**
 * @ingroup grp_lib
 */
public class Debug
{
    /**
     * Call this method to trigger native core dump generation.
     *
     * Do not call this method if you are not familiar with it.
     */
    public static native void coredump();
}
