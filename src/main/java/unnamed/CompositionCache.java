/*
 * Keeps one process-wide cache of Lottie compositions keyed by raw resource id. loadRawAnimation
 * starts an asynchronous Lottie load, stores the result from the disk I/O executor, then notifies
 * registered listeners on the main thread. Failed loads are reported and not cached. Callers reach
 * the single instance through getInstance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class CompositionCache {
    /**
     * Guards creation of the singleton in getInstance.
     */
    public static final Object lock = new Object();
    public static volatile CompositionCache sInstance;
    public final HashSet keys;
    /**
     * Maps Integer resource ids to loaded LottieComposition objects. It is a concurrent map
     * because it is written on the disk I/O executor and can be read from other threads.
     */
    public final ConcurrentHashMap compositions;
    // Pages waiting for compositions (added on resume, removed on pause; UI thread only).
    public final HashSet<MediaResourceListener> listeners = new HashSet<>();

    public CompositionCache() {
        this.keys = new HashSet();
        this.compositions = new ConcurrentHashMap();
    }

    @NonNull
    public static CompositionCache getInstance() {
        // The lock is taken on every call, and sInstance is only assigned inside it after a null
        // check, so at most one instance is ever created.
        synchronized (lock) {
            if (sInstance == null) {
                sInstance = new CompositionCache();
            }
        }
        return sInstance;
    }

    public void loadRawAnimation(@NonNull final Context context, @RawRes final int resource) {
        if (resource == 0) {
            SharedHolder.logger.logDebug("WMCLottieAnimationCache", "loadRawAnimationResource", "invalid resource");
        } else if (this.compositions.containsKey(resource)) {
            SharedHolder.logger.logDebug("WMCLottieAnimationCache", "loadRawAnimationResource", "resource already cached");
        } else {
            LottieTask fromRawRes = LottieCompositionFactory.fromRawRes(context, resource);
            fromRawRes.addListener(new LottieListener() {
                @Override
                public final void onResult(Object result) {
                    final CompositionCache cache = CompositionCache.this;
                    final int i = resource;
                    final LottieComposition lottieComposition = (LottieComposition) result;
                    AppExecutors.getInstanse().executeOnDiskIO(new Runnable() {
                        @Override
                        public final void run() {
                            // The composition is stored before the main-thread post, so a listener
                            // reacting to onRawResourceSelected already finds it in the map.
                            cache.compositions.put(Integer.valueOf(i), lottieComposition);
                            // Listeners are told on the UI thread once the composition is in.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public final void run() {
                                    // Iterating a copy lets a listener register or unregister
                                    // during the callback without breaking the loop over the set.
                                    for (MediaResourceListener listener : new ArrayList<>(cache.listeners)) {
                                        listener.onRawResourceSelected(i);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            fromRawRes.addFailureListener(new LottieListener() {
                @Override
                public final void onResult(Object result) {
                    // Lottie hands the failure over as a Throwable. Nothing is cached, so a later
                    // call with the same id tries the load again.
                    UiLog.reportAssertException(new RuntimeException((Throwable) result));
                }
            });
        }
    }
}
