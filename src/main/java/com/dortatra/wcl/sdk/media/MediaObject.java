package com.dortatra.wcl.sdk.media;

/**
 * Native resources are freed by release(), not by garbage collection.
 */
public interface MediaObject {
    void release();
}
