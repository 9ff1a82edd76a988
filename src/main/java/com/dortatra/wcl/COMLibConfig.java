package com.dortatra.wcl;

/**
 * Build-time constants. LIBRARIES is empty, so onCreate loads no extra libraries.
 */
public class COMLibConfig {
    static final boolean NDEBUG = true;
    static final boolean ENABLE_CRC_CHECK = false;

    /**
     * Library files to be loaded for use with COMLib.
     */
    static final String[] LIBRARIES = {};

    private COMLibConfig() { }
}
