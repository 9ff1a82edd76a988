/*
 * Starts a single background HandlerThread for camera work on first use and posts runnables to it.
 * Both methods run under one lock, so the handler is created at most once even when several
 * threads post at the same time. A handler is only created while openCount is positive; before
 * that, startThreadIfNeeded and post throw IllegalStateException.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThread {
    public static CameraThread instance;
    public Handler handler;
    public int openCount = 0;
    public final Object lock = new Object();
    public HandlerThread thread;

    public final void startThreadIfNeeded() {
        // Java monitors are reentrant, so post can call this while it already holds the lock.
        synchronized (this.lock) {
            if (this.handler == null) {
                int i = this.openCount;
                if (i <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                HandlerThread handlerThread = new HandlerThread("CameraThread");
                this.thread = handlerThread;
                handlerThread.start();
                // Bound to the new thread's looper, so every posted runnable runs on that thread
                // in order.
                this.handler = new Handler(this.thread.getLooper());
            }
        }
    }

    public final void post(Runnable runnable) {
        synchronized (this.lock) {
            startThreadIfNeeded();
            this.handler.post(runnable);
        }
    }
}
