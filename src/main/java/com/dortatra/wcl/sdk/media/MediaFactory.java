/*
 * Creates a codec by name through a native lookup.
 */
package com.dortatra.wcl.sdk.media;

public final class MediaFactory {
    public static native MediaCodec createCodec(String codecName);
}
