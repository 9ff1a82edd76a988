/*
 * Base for the native media handles: it passes the pointer to Native and supplies jniDtor, the
 * native routine that frees it.
 */
package com.dortatra.wcl.jni.media;

import com.dortatra.wcl.jni.Native;

class MediaObject extends Native implements com.dortatra.wcl.sdk.media.MediaObject {

   public MediaObject(long nativePtr) {
      super(nativePtr);
   }

   @Override
   public void release() {
      super.release();
   }

   @Override
   public native void jniDtor(long nativePtr);
}
