/*
 * Runs a dedicated looper thread that receives frames from an ImageReader and passes the first
 * plane's buffer, row stride and timestamp to a native callback. The constructor starts that
 * thread and blocks until the thread has created its Handler. getSurface builds a fresh reader
 * whose listener runs on that handler and returns the reader's surface. release quits the looper,
 * waits for the thread to clear the handler, then closes the reader. mLooperRun is both the thread
 * body and the monitor used to hand mHandler between the threads.
 */
package com.dortatra.wcl.jni.media;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;

import java.nio.ByteBuffer;

class AImageReader extends NativeRef {
   private final String TAG = "COMLib.AImageReader";
   private Handler mHandler;
   private ImageReader mReader;
   /**
    * Both the constructor and release wait on this runnable instance, and each notify after
    * setting or clearing mHandler wakes them.
    */
   private final Runnable mLooperRun = new Runnable() {
      @Override
      public void run() {
         Looper.prepare();
         synchronized(this) {
            AImageReader.this.mHandler = new Handler(Looper.myLooper());
            this.notify();
         }

         // Looper.loop blocks until release calls quitSafely, so the clearing block below runs
         // only at shutdown.
         Looper.loop();
         synchronized(this) {
            AImageReader.this.mHandler = null;
            this.notify();
         }
      }
   };

   private AImageReader(long nativePtr) {
      this.m_native = nativePtr;
      (new Thread(this.mLooperRun, "COMLib.AImageReader")).start();
      // wait until the looper thread has created its handler
      synchronized(this.mLooperRun) {
         while(this.mHandler == null) {
            try {
               this.mLooperRun.wait();
            } catch (InterruptedException e) {
            }
         }

      }
   }

   /**
    * Any earlier reader is closed first, so only one reader is live and a surface returned by an
    * earlier call belongs to a closed reader.
    */
   private Surface getSurface(int width, int height, int format) {
      if(this.mReader != null) {
         this.mReader.close();
         this.mReader = null;
      }

      final AImageReader self = this;
      // The queue holds at most two images, which is why the listener takes only the latest image.
      this.mReader = ImageReader.newInstance(width, height, format, 2);
      this.mReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
         @Override
         public void onImageAvailable(ImageReader reader) {
            try {
               // acquireLatestImage returns the newest queued image and closes older ones; it
               // returns null when nothing is queued, and then nothing is forwarded.
               Image image = reader.acquireLatestImage();
               if(image == null) {
                  return;
               }

               Image.Plane[] planes = image.getPlanes();
               // Only plane 0 is forwarded, and its buffer is valid only until image.close() on
               // the next line, so native code must finish with it inside this call.
               self.onImageAvailable(planes[0].getBuffer(), planes[0].getRowStride(), image.getTimestamp());
               image.close();
            } catch (Exception e) {
               ReportManagerAPI.warn("COMLib.AImageReader", "failed to acquire image: " + e.getMessage());
               // After a failure native code receives a null buffer, stride 0 and timestamp 0, so
               // it learns that a frame was lost.
               self.onImageAvailable((ByteBuffer)null, 0, 0L);
               return;
            }

         }
      }, this.mHandler);
      return this.mReader.getSurface();
   }

   private void release() {
      // Needs the handler created by the constructor; quitSafely lets messages that are already
      // due run before the loop ends.
      this.mHandler.getLooper().quitSafely();
      // wait until the looper thread has cleared its handler
      synchronized(this.mLooperRun) {
         while(this.mHandler != null) {
            try {
               this.mLooperRun.wait();
            } catch (InterruptedException e) {
            }
         }

      }

      // The reader is closed only after the looper thread has stopped, so no listener callback can
      // run against it afterwards.
      if(this.mReader != null) {
         this.mReader.close();
         this.mReader = null;
      }

   }

   /**
    * Implemented in native code and called on the looper thread for each frame.
    */
   private native void onImageAvailable(ByteBuffer buffer, int rowStride, long timestamp);
}
