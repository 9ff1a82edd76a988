package com.dortatra.wcl.jni.media;

import android.media.MediaCodec.BufferInfo;

class ACodec$3$1 implements Runnable {
   final ACodec$3 outer;
   final BufferInfo info;

   public ACodec$3$1(ACodec$3 outer, BufferInfo info) {
      this.outer = outer;
      this.info = info;
   }

   @Override
   public void run() {
      // keep polling while the emulated async loop asks for another round
      if(this.outer.this$0.asyncEmulation(this.info)) {
         this.outer.this$0.mHandler.postDelayed(this, 10L);
      }

   }
}
