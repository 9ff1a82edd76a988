/*
 * Native-backed sink whose write hands a sample and timeout to native code through the pointer
 * kept in MediaObject.
 */
package com.dortatra.wcl.jni.media;

import com.dortatra.wcl.sdk.media.MediaSample;

final class MediaSink extends MediaObject implements com.dortatra.wcl.sdk.media.MediaSink {

   public MediaSink(long nativePtr) {
      super(nativePtr);
   }

   @Override
   public native boolean write(MediaSample sample, int timeout);
}
