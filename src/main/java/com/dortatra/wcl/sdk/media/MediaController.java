/*
 * Media object that can be started and stopped, and is released through MediaObject.
 */
package com.dortatra.wcl.sdk.media;

public interface MediaController extends MediaObject {
    void start();
    void stop();
}
