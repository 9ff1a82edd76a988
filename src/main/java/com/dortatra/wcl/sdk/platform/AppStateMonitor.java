/*
 * Tracks whether the app is in the foreground by watching activity lifecycle events on the
 * application and tells subscribers when that changes. A pause schedules a background check one
 * second later, and any resume cancels it, so moving between activities does not report a
 * background phase. The foreground state is held in an atomic flag. State listeners belong to each
 * instance, while push-handle listeners are shared by all instances.
 */
package com.dortatra.wcl.sdk.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.dortatra.wcl.COMLibApp;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStateMonitor {

    /**
     * onAppStateChanged fires only on a transition, while onAppResumed fires on every activity
     * resume, before any transition is reported.
     */
    public interface AppStateChangedCallback {
        void onAppStateChanged(boolean isForeground);
        void onAppResumed();
    }

    public interface AppStatePushHandleCallback {
        void onStartHandlePushBackgroundTime();
        void onStopHandlePushBackgroundTime();
    }

    private final HashSet<AppStateChangedCallback> mCallbacks = new HashSet<>();
    /**
     * Static, so every monitor shares one set of push-handle listeners; the set is also the lock
     * that guards it.
     */
    private static final HashSet<AppStatePushHandleCallback> sPushHandleCallbacks = new HashSet<>();

    private final AtomicBoolean mIsAppForeground = new AtomicBoolean(false);
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * monitor, which must have one.
     */
    private final Handler mHandler = new Handler();
    /**
     * Runs one second after a pause unless a resume cancels it first.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the run that flips true to false notifies, so repeated pauses report the
            // background state at most once.
            if(!mIsAppForeground.compareAndSet(true, false)) {
                return;
            }

            synchronized (mCallbacks) {
                for(AppStateChangedCallback callback : mCallbacks) {
                    callback.onAppStateChanged(false);
                }
            }
        }
    };

    public AppStateMonitor() {
        // Each instance registers its own lifecycle listener on the application, so each new
        // monitor adds another listener.
        COMLibApp.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Cancels every pending background check: if activity A pauses at 0 ms and B
                // resumes at 300 ms, the app never appears backgrounded.
                mHandler.removeCallbacks(mRunnable);

                synchronized (mCallbacks) {
                    for(AppStateChangedCallback callback : mCallbacks) {
                        callback.onAppResumed();
                    }
                }

                // Stops here when the app is already in the foreground, so only the first resume
                // after start or after a background phase reports true.
                if(!mIsAppForeground.compareAndSet(false, true)) {
                    return;
                }

                synchronized (mCallbacks) {
                    for(AppStateChangedCallback callback : mCallbacks) {
                        callback.onAppStateChanged(true);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Each pause posts another run; a later resume removes all of them together.
                mHandler.postDelayed(mRunnable, 1000);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Notifies each push-handle listener while holding the shared lock.
     */
    private static void onStartHandlePushBackgroundTime() {
        synchronized (sPushHandleCallbacks) {
            for(AppStatePushHandleCallback callback : sPushHandleCallbacks) {
                callback.onStartHandlePushBackgroundTime();
            }
        }
    }

    private static void onStopHandlePushBackgroundTime() {
        synchronized (sPushHandleCallbacks) {
            for(AppStatePushHandleCallback callback : sPushHandleCallbacks) {
                callback.onStopHandlePushBackgroundTime();
            }
        }
    }

    public boolean isForeground() {
        return mIsAppForeground.get();
    }

    public void subscribeAppStateChanged(AppStateChangedCallback callback) {
        // The set ignores duplicates; listeners must not subscribe or unsubscribe from inside a
        // notification, since the set is being iterated on that thread.
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    public void subscribeAppStatePushHandleCallback(AppStatePushHandleCallback callback) {
        synchronized (sPushHandleCallbacks) {
            sPushHandleCallbacks.add(callback);
        }
    }

    public void unsubscribe(AppStateChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public void unsubscribe(AppStatePushHandleCallback callback) {
        synchronized (sPushHandleCallbacks) {
            sPushHandleCallbacks.remove(callback);
        }
    }
}
