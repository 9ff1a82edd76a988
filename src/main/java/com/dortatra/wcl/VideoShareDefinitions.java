/*
 * Holds one public static string constant for other code to reference.
 */
package com.dortatra.wcl;

public class VideoShareDefinitions {
    public static final String FeatureVideoShareDescriptor = "GSMAVIDEOSHARE";
}
