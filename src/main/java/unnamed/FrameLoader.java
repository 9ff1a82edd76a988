/*
 * Drives frame-by-frame loading of an animation through an image request pipeline, with at most
 * one load in flight. loadNextFrame advances the frame sequence and starts a request into a
 * FrameTarget. When the bitmap arrives, the target posts itself to the main-thread handler for its
 * display time, and the handler calls onFrameReady. onFrameReady swaps the frame into current,
 * notifies callbacks, posts the old frame for clearing and then calls loadNextFrame again, so the
 * loop runs while started is true.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

/** Loads animation frames one at a time and hands each finished frame to the subscribed callbacks. */
public final class FrameLoader {
  public final ArrayList<FrameCallback> callbacks;
  public final FrameSequence frameSequence;
  public final ImageRequestManager requestManager;
  public final Handler handler;
  public final BitmapCache bitmapPool;
  public RequestBuilder2<Bitmap> requestBuilder;
  /**
   * The frame on screen; while it is null, getCurrentFrame returns fallbackBitmap.
   */
  public FrameTarget current;
  /**
   * A frame that finished while not started; loadNextFrame delivers it before it starts any new
   * load.
   */
  public FrameTarget next;
  public FrameTarget pendingTarget;
  /**
   * The first frame, shown until a decoded frame arrives; it is then returned to the bitmap pool.
   */
  public Bitmap fallbackBitmap;
  public boolean started;
  /**
   * True from the start of a request until onFrameReady runs; it blocks a second concurrent load.
   */
  public boolean loadPending;
  public boolean paused;
  public ImageTransform<Bitmap> transformation;

  public interface FrameCallback {
    void onFrameUpdated();
  }

  public FrameLoader(
      GlideProvider mainRequestManager,
      FrameDecoder frameSequence,
      int width,
      int height,
      FrameTransform transformation,
      Bitmap firstFrame) {
    BitmapCache pool = mainRequestManager.bitmapPool;
    ContextWrapper context = mainRequestManager.context;
    ImageRequestManager manager = GlideProvider.getRequestManager(context.getBaseContext());
    // Frame requests bypass the disk and memory caches, use the animation pool and are sized to
    // width by height.
    RequestBuilder2<Bitmap> builder =
        GlideProvider.getRequestManager(context.getBaseContext())
            .asBitmap()
            .apply(
                new ImageLoadOptions()
                    .diskCacheStrategy(CacheStrategy.NONE)
                    .useAnimationPool()
                    .skipMemoryCache(true)
                    .override(width, height));
    this.callbacks = new ArrayList<>();
    this.requestManager = manager;
    // Frame-ready and clear messages are handled by FrameHandler on the main thread.
    this.handler = new Handler(Looper.getMainLooper(), new FrameHandler());
    this.bitmapPool = pool;
    this.requestBuilder = builder;
    this.frameSequence = frameSequence;
    setTransformation(transformation, firstFrame);
  }

  /** Update the transformation for the next frame. */
  public final void setTransformation(ImageTransform<Bitmap> transformation, Bitmap firstFrame) {
    Preconditions.checkNotNull(transformation, "Argument must not be null");
    this.transformation = transformation;
    Preconditions.checkNotNull(firstFrame, "Argument must not be null");
    this.fallbackBitmap = firstFrame;
    // requestBuilder is replaced, so only requests built after this call carry the new transform.
    requestBuilder = requestBuilder.apply(new ImageLoadOptions().transform(transformation, true));
  }

  public final Bitmap getCurrentFrame() {
    return current != null ? current.resource : fallbackBitmap;
  }

  public final void loadNextFrame() {
    // Does nothing when not started or when a load is already in flight.
    if (!started || loadPending) {
      return;
    }
    // A frame held in next is delivered instead of starting a new load.
    if (next != null) {
      FrameTarget temp = next;
      next = null;
      onFrameReady(temp);
      return;
    }

    loadPending = true;

    // The delay is read before advance; for example, an uptime of 10000 ms and a delay of 100 ms
    // give a target time of 10100.
    long targetTime =
        SystemClock.uptimeMillis()
            + frameSequence.getNextDelay();
    frameSequence.advance();
    // The index is read after advance, so the target records the frame now being loaded.
    pendingTarget = new FrameTarget(handler, frameSequence.getCurrentFrameIndex(), targetTime);
    requestBuilder
        // A random signature makes every frame load a separate request.
        .apply(ImageLoadOptions.signatureOf(new ByteArrayKey2(Math.random())))
        .load(frameSequence)
        .into(pendingTarget, null);
  }

  /**
   * Runs on the handler when a frame is due. It clears loadPending first so that the loadNextFrame
   * call at the end can start the next request.
   */
  @VisibleForTesting
  public final void onFrameReady(FrameTarget frame) {
    loadPending = false;

    if (paused) {
      // Release the frame right away while paused.
      handler.obtainMessage(2, frame).sendToTarget();
      return;
    }

    // When not started, the frame waits in next and the chain stops, because loadNextFrame is not
    // called.
    if (!started) {
      next = frame;
      return;
    }

    // A frame with no bitmap is not shown, but loading still moves on to the next frame.
    if (frame.resource != null) {
      // If there's an old fallback getting replaced by this frame, return it to the pool.
      if (fallbackBitmap != null) {
        bitmapPool.putBitmap(fallbackBitmap);
        fallbackBitmap = null;
      }

      FrameTarget toDispose = current;
      current = frame;

      // Callbacks are notified from last to first.
      for (int i = callbacks.size() - 1; i >= 0; i--) {
        FrameCallback cb = callbacks.get(i);
        cb.onFrameUpdated();
      }

      // The replaced frame is cleared through the handler only after callbacks have moved to the
      // new one.
      if (toDispose != null) {
        handler.obtainMessage(2, toDispose).sendToTarget();
      }
    }

    loadNextFrame();
  }

  /**
   * Receives one frame's bitmap and schedules its delivery on the handler at targetTime.
   */
  @VisibleForTesting
  public static final class FrameTarget extends SizedTarget {
    public final Handler handler;
    public final int index;
    public final long targetTime;
    public Bitmap resource;

    public FrameTarget(
        Handler handler, int index, long targetTime) {
      this.handler = handler;
      this.index = index;
      this.targetTime = targetTime;
    }

    @Override
    public final void onResourceReady(
        @NonNull Object resource, @Nullable ResourceReadyCallback glideAnimation) {
      this.resource = (Bitmap) resource;
      // sendMessageAtTime uses the uptime clock, like targetTime, so a frame that loads early
      // waits until its display time.
      Message msg = handler.obtainMessage(FrameHandler.MSG_FRAME_READY, this);
      handler.sendMessageAtTime(msg, targetTime);
    }
  }

  /**
   * Message 1 delivers a loaded frame to onFrameReady. Message 2 clears that target's request
   * through the request manager. Only message 1 reports itself as handled.
   */
  public final class FrameHandler implements Handler.Callback {

    private static final int MSG_FRAME_READY = 1;
    private static final int MSG_CLEAR = 2;

    @Override
    public final boolean handleMessage(Message msg) {
      if (msg.what == MSG_FRAME_READY) {
        onFrameReady((FrameTarget) msg.obj);
        return true;
      } else if (msg.what == MSG_CLEAR) {
        FrameTarget target = (FrameTarget) msg.obj;
        requestManager.clear(target);
      }
      return false;
    }
  }
}
