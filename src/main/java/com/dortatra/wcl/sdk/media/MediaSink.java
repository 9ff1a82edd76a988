package com.dortatra.wcl.sdk.media;

public interface MediaSink extends MediaObject {
    /**
     * Returns false if the sample was not accepted within the timeout.
     */
    boolean write(MediaSample sample, int timeout);
}
