/*
 * Java handle for a native codec: every operation of the SDK codec interface is a native method
 * acting on the pointer kept by the base class.
 */
package com.dortatra.wcl.jni.media;

import com.dortatra.wcl.sdk.media.MediaKeyValueMap;
import com.dortatra.wcl.sdk.media.MediaSample;

public final class MediaCodec extends MediaObject implements com.dortatra.wcl.sdk.media.MediaCodec {

   public MediaCodec(long nativePtr) {
      super(nativePtr);
   }

   @Override
   public native boolean init(MediaKeyValueMap params);

   @Override
   public native boolean modify(MediaKeyValueMap params);

   @Override
   public native boolean read(MediaSample sample, int timeout);

   @Override
   public native boolean write(MediaSample sample, int timeout);
}
