/*
 * Codec contract: init configures it, modify adjusts it, write feeds samples and read drains them.
 */
package com.dortatra.wcl.sdk.media;

public interface MediaCodec extends MediaObject {
    boolean init(MediaKeyValueMap config);
    boolean modify(MediaKeyValueMap properties);
    boolean read(MediaSample dst, int timeout);
    boolean write(MediaSample src, int timeout);
}
