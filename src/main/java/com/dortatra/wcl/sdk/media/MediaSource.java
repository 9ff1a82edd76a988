package com.dortatra.wcl.sdk.media;

public interface MediaSource extends MediaObject {
    /**
     * Fills the sample passed in instead of returning a new one.
     */
    boolean read(MediaSample sample, int timeout);
}
