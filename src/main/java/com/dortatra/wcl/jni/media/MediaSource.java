/*
 * Native-backed source whose read fills a sample within a timeout through native code using the
 * pointer kept in MediaObject.
 */
package com.dortatra.wcl.jni.media;

import com.dortatra.wcl.sdk.media.MediaSample;

final class MediaSource extends MediaObject implements com.dortatra.wcl.sdk.media.MediaSource {

   public MediaSource(long nativePtr) {
      super(nativePtr);
   }

   @Override
   public native boolean read(MediaSample sample, int timeout);
}
