/*
 * Main-looper handler that routes messages to a GifDrawable it holds only weakly. A message with
 * what == -1 requests a redraw; any other value is passed to onFrame of each FrameListener in the
 * drawable's h collection.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

public final class GifDrawableHandler extends Handler {
   public final WeakReference<GifDrawable> drawableRef;

   @Override
   public final void handleMessage(@NonNull Message msg) {
      GifDrawable drawable = drawableRef.get();
      // Once the drawable has been garbage-collected, all messages are dropped.
      if (drawable == null) {
         return;
      }
      if (msg.what == -1) {
         drawable.invalidateSelf();
      } else {
         for (FrameListener listener : drawable.h) {
            listener.onFrame(msg.what);
         }
      }
   }

   public GifDrawableHandler(GifDrawable drawable) {
      super(Looper.getMainLooper());
      drawableRef = new WeakReference<>(drawable);
   }
}
