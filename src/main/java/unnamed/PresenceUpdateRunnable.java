/*
 * Applies one presence update for a peer. It saves the name as the stored alias preference,
 * decodes the picture, and replaces the cached presence and picture. It then notifies listeners
 * with the old and new presence, and finally reports true to the callback if one was given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.Collections;

public final class PresenceUpdateRunnable implements Runnable {

    public final BooleanCallback callback;
    public final PresenceManagerImpl presenceManager;
    public final PresenceData pendingPresence;

    public PresenceUpdateRunnable(PresenceManagerImpl presenceManagerImpl, PresenceData presenceData, BooleanCallback callback) {
        this.presenceManager = presenceManagerImpl;
        this.pendingPresence = presenceData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PresenceManagerImpl presenceManagerImpl = this.presenceManager;
        // Throws a NullPointerException at once if the manager is null, before any preference or
        // cache is touched.
        presenceManagerImpl.getClass();
        PresenceData presenceData = this.pendingPresence;
        String name = presenceData.getName();
        PreferencesManager.getInstance(false).putString("stored_alias", name);
        Bitmap bitmap = BitmapUtils.loadProfilePicture(this.pendingPresence.getPicture());
        URI uri = this.pendingPresence.getPeer();
        NullValueLruCache cache = presenceManagerImpl.presenceCache;
        // The old value has to be read before put replaces it, because the change event carries
        // the previous and the new presence as a pair.
        PresenceData presenceData2 = (PresenceData) cache.get(uri);
        cache.put(uri, this.pendingPresence);
        presenceManagerImpl.pictureCache.put(uri, bitmap);
        presenceManagerImpl.notifyPresenceChanged(Collections.singletonMap(uri, new Pair<>(presenceData2, this.pendingPresence)));
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
