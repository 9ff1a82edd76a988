/*
 * Version checks that report Lollipop and Lollipop MR1 support as always present.
 */
package com.dortatra.wcl.util;

public class LollipopHelper {

    public static boolean supportsLollipop() {
        return true;
    }

    public static boolean supportsLollipopMR1() {
        return true;
    }
}
