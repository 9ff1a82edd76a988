/*
 * Runs a dedicated looper thread on which native setupGL prepares a texture, then receives frames
 * through a SurfaceTexture bound to that texture. Each frame's timestamp and transform matrix go
 * to native code, which also holds the output surfaces, crop, rotation and filter settings. Frames
 * come either from a producer drawing into the texture from getInputSurfaceTexture or from
 * ARGB_8888 bitmaps queued by enqueueInputImage. The constructor blocks until the thread's Handler
 * exists, all Surface and SurfaceTexture work is posted to it, and release blocks until the loop
 * has ended.
 */
package com.dortatra.wcl.sdk.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class MediaSurfaceIO extends Native implements MediaObject, AutoCloseable {
    public MediaSurfaceIO() {
        this("ImageTransform");
    }

    public MediaSurfaceIO(String name) {
        // Inside mRenderer, synchronized(this) locks the same object as mRenderer, so the handler
        // it publishes is seen here under that monitor.
        new Thread(mRenderer, name).start();
        synchronized (mRenderer) {
            // The loop also absorbs spurious wakeups. Interrupts are ignored, so construction
            // returns only once the handler exists.
            while (mHandler == null) {
                try {
                    mRenderer.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @IntDef({
        CropMode.RATIO,
        CropMode.FULL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CropMode {
        int RATIO = 0, FULL = 1;
    }

    public native void setCropMode(@CropMode int mode);

    public native void setCropRatio(int ratioWidth, int ratioHeight,
        int outWidth, int outHeight);

    public native void setRotation(int rotation, int rotate90Cnt);

    public interface Filter {
        void release();
    }

    public native void setFilter(@Nullable Filter filter);

    public interface Listener {
        void onSizeChanged(int width, int height);
    }

    public native void attachOutputSurface(@NonNull Surface output, @Nullable Listener listener, @Nullable Handler handler);

    public void attachOutputSurface(@NonNull Surface output) {
        attachOutputSurface(output, null, null);
    }

    public native void detachOutputSurface(@NonNull Surface output);

    public native void outputSurfaceChanged(@NonNull Surface output);

    private native void onInputAvailable(long timestamp, float[] transform, boolean bitmap);

    public void setRotation(int degrees) {
        setRotation(degrees, degrees & 3);
    }

    @NonNull
    public SurfaceTexture getInputSurfaceTexture() {
        // The texture is created on the render thread, so its frame callback, which calls
        // updateTexImage, runs on the looper where setupGL ran.
        FutureTask<SurfaceTexture> t = new FutureTask<>(new Callable<SurfaceTexture>() {
            @Override
            public SurfaceTexture call() {
                return createSurfaceTexture();
            }
        });
        // Must not be called on the render thread, since get would wait for a task queued behind
        // the one running.
        mHandler.post(t);
        try {
            // Each call releases the previous texture and input Surface, so producers on an older
            // one stop delivering frames.
            return t.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException("getInputSurfaceTexture execution was interrupted", e);
        }
    }

    private native void enqueueInputImage(Bitmap src, int rotation, Surface surface);

    public void enqueueInputImage(@NonNull final Bitmap src, final int rotation) {
        // The format is checked on the caller's thread before anything is posted.
        if (src.getConfig() != Bitmap.Config.ARGB_8888)
            throw new IllegalArgumentException("bitmap format must be ARGB_8888");

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The existing input Surface is reused if present; otherwise a new one is made,
                // which replaces any texture from getInputSurfaceTexture. mIsBitmap is set
                // afterwards because createSurfaceTexture resets it. Frame callbacks arrive later
                // on this looper, so they see true.
                enqueueInputImage(src, rotation, mInput != null ? mInput : createInputSurface());
                mIsBitmap = true;
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        // A null handler means the thread has already stopped, so release is skipped.
        if (mHandler != null)
            release();
        super.finalize();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        // Cleanup runs on the render thread: native GL state is freed first, then the Surface and
        // texture, and quitSafely then ends the loop after the messages already due.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseGL();

                if (mInput != null) {
                    mInput.release();
                    mInput = null;
                }

                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }

                Looper.myLooper().quitSafely();
            }
        });

        // Waits for the runner to clear mHandler after its loop ends. Call this once and off the
        // render thread, because afterwards mHandler is null.
        synchronized (mRenderer) {
            while (mHandler != null) {
                try {
                    mRenderer.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long ptr);

    private final Runnable mRenderer = new Runnable() {
        @Override
        public void run() {
            // The thread needs a Looper before a Handler can be created for it.
            Looper.prepare();

            // GL setup finishes before the handler is published, so mTextureId is ready before the
            // constructor returns or any task runs.
            mTextureId = setupGL(Thread.currentThread().getName());

            synchronized (this) {
                mHandler = new Handler(Looper.myLooper());
                notify();
            }
            // Blocks here until quitSafely is called from release.
            Looper.loop();
            // Clearing the handler and notifying wakes the waiting release call.
            synchronized (this) {
                mHandler = null;
                notify();
            }
        }
    };

    private native int setupGL(String name);

    private native void releaseGL();

    private Handler mHandler;
    private Surface mInput;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Reused for every frame's 4x4 transform, and touched only on the render thread.
     */
    private float[] mTexTransform = new float[16];
    private int mTextureId;
    /**
     * Records whether current input frames come from a bitmap; it is written only on the render
     * thread.
     */
    private boolean mIsBitmap;

    private Surface createInputSurface() {
        mInput = new Surface(createSurfaceTexture());
        return mInput;
    }

    /**
     * Releasing the old Surface and texture first keeps exactly one live input bound to
     * mTextureId.
     */
    private SurfaceTexture createSurfaceTexture() {
        mIsBitmap = false;

        if (mInput != null) {
            mInput.release();
            mInput = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture t) {
                // Ignores callbacks from a texture that has since been replaced.
                if (t != mSurfaceTexture)
                    return;
                // updateTexImage latches the newest frame, and the transform is read for that same
                // frame.
                t.updateTexImage();
                t.getTransformMatrix(mTexTransform);
                onInputAvailable(t.getTimestamp(), mTexTransform, mIsBitmap);
            }
        });

        return mSurfaceTexture;
    }

    /**
     * With no handler given, the callback runs on the render thread. The listener must be non-null
     * because it is invoked unconditionally.
     */
    private void notifySizeChanged(final int width, final int height, final Listener listener, Handler handler) {
        if (handler == null)
            handler = mHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSizeChanged(width, height);
            }
        });
    }
}
