/*
 * Holds the feature descriptor string that identifies the image share feature.
 */
package com.dortatra.wcl;

@SuppressWarnings("ALL")
public class ImageShareDefinitions {
    public static final String FeatureImageShareDescriptor = "GSMAIMAGESHARE";
}
