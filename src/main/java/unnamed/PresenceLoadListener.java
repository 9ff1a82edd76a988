/*
 * Wakes a thread that waits on the shared lock object once a presence update arrives. It first
 * unregisters itself from the presence manager and ignores the update's contents.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.Map;

/**
 * Helper listener to wait for presence data update
 */
public final class PresenceLoadListener implements ChatDetailsListener {
    public final Object lock;

    public PresenceLoadListener(Object lock) {
        this.lock = lock;
    }

    @Override
    public final void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> presenceData) {
        UiLog.trace("PresenceUtils", "loadPresencePhoto.onPresenceDataUpdated", "Load complete");
        ((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(PresenceLoadListener.this);
        // notify needs the lock's monitor, so it is taken here. Only one waiting thread is woken,
        // and a thread that is not yet waiting misses the signal.
        synchronized (PresenceLoadListener.this.lock) {
            PresenceLoadListener.this.lock.notify();
        }
    }
}
