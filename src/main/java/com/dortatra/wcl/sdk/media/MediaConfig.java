/*
 * Native-backed configuration map; makeVideoConfig builds video settings from a MIME type and
 * frame size.
 */
package com.dortatra.wcl.sdk.media;

public class MediaConfig extends MediaKeyValueMap {
    private MediaConfig(long ptr) {
        super(ptr);
    }

    public static native MediaConfig makeVideoConfig(String mime, int width, int height);
    public native boolean hasSDPVideoOrientation();
}
