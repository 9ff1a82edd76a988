/*
 * Tracks weakly held lifecycle listeners and replays the current state to each new one.
 * onItemRemoved adds a listener and sends it destroy, start or stop to match the flags,
 * onItemAdded drops it, and dispatchStart marks the registry started and notifies every tracked
 * listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverRegistry implements ItemChangeListener {
    public boolean destroyed;
    public boolean started;
    /**
     * Weak keys let listeners be garbage collected without an explicit removal.
     */
    public final Set<LifecycleListener> observers = Collections.newSetFromMap(new WeakHashMap<>());

    public final void dispatchStart() {
        this.started = true;
        // A copy is iterated, so listeners may register or unregister during onStart.
        for (LifecycleListener lifecycleListener : new ArrayList<LifecycleListener>(this.observers)) {
            lifecycleListener.onStart();
        }
    }

    @Override // unnamed.ItemChangeListener
    public final void onItemAdded(@NonNull LifecycleListener lifecycleListener) {
        this.observers.remove(lifecycleListener);
    }

    @Override // unnamed.ItemChangeListener
    public final void onItemRemoved(@NonNull LifecycleListener lifecycleListener) {
        this.observers.add(lifecycleListener);
        if (this.destroyed) {
            lifecycleListener.onDestroy();
        } else {
            if (this.started) {
                lifecycleListener.onStart();
                return;
            }
            lifecycleListener.onStop();
        }
    }
}
