package com.lanretix.android.cmail.presence;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.PresenceDefinitions;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PresenceAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BitmapUtils;
import unnamed.BooleanCallback;
import unnamed.ChatDetailsListener;
import unnamed.MediaCaptureListener;
import unnamed.NullValueLruCache;
import unnamed.PresenceDataHandler;
import unnamed.PresenceListCallback;
import unnamed.PresenceManagerImpl;
import unnamed.PresenceUpdateRunnable;
import unnamed.SettingAction;
import unnamed.Strand;
import unnamed.TaskRunnable28;
import unnamed.UiLog;
import unnamed.WmcTask;

/**
 * Keeps the presence data and pictures of peers, loaded from the library on demand and refreshed
 * by its presence events, and tells the registered listeners what changed. Saving the own presence
 * data goes through the subclass.
 */
@Keep
public abstract class PresenceManager implements PresenceDataHandler, PresenceAPI.EventPresenceDataUpdatedCallback {

    private static final int CACHE_SIZE = 200;

    public static volatile PresenceManager instance;

    @Keep
    public static PresenceManager getInstance() {
        if (instance == null) {
            synchronized (PresenceManager.class) {
                if (instance == null) {
                    instance = new PresenceManagerImpl();
                }
            }
        }
        return instance;
    }

    public final String tag;

    /**
     * Presence data by peer; a peer stored with null was asked for and has no presence.
     */
    public final NullValueLruCache<URI, PresenceData> presenceCache = new NullValueLruCache<>(CACHE_SIZE);

    /**
     * Decoded presence pictures, stored under the same peers as presenceCache.
     */
    public final NullValueLruCache<URI, Bitmap> pictureCache = new NullValueLruCache<>(CACHE_SIZE);

    /**
     * Listeners told about every change.
     */
    public final CopyOnWriteArrayList<ChatDetailsListener> presenceListeners = new CopyOnWriteArrayList<>();

    /**
     * Listeners told only about the peers they were added for.
     */
    public final ConcurrentHashMap<ChatDetailsListener, Set<URI>> peerListeners = new ConcurrentHashMap<>();

    /**
     * Listeners told about the result of each own presence update.
     */
    public final CopyOnWriteArrayList<MediaCaptureListener> updateResultListeners = new CopyOnWriteArrayList<>();

    /**
     * Peers asked for and not answered yet, so a peer is not asked for twice.
     */
    public final Set<URI> requestedPeers = ConcurrentHashMap.newKeySet();

    /**
     * Own presence saves still waiting for the library's answer; read under the manager's lock.
     */
    public int pendingCount;

    public final EventSubscription presenceSubscription;

    protected PresenceManager(String tag) {
        this.tag = tag;
        this.presenceSubscription = presenceApi().subscribePresenceDataUpdatedEvent(this);
    }

    private static PresenceAPI presenceApi() {
        return COMLibApp.comLibInstance().apis().presence();
    }

    private void submit(String method, Runnable runnable) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(tag + "." + method);
        builder.setStrand(Strand.StrandFactory.getOrCreate(tag));
        builder.setRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    @Override
    public void onEventPresenceDataUpdated(PresenceData presenceData, int updateReason) {
        UiLog.debug(tag, "onEventPresenceDataUpdated", "peer=" + presenceData.getPeer() + " | reason=" + updateReason);
        submit("onEventPresenceDataUpdated", new TaskRunnable28(0, this, presenceData));
    }

    /**
     * Asks the library for the peer's presence unless it is cached or already asked for; the
     * answer fills the caches and reaches the listeners.
     */
    private void requestPresence(@NonNull URI peer) {
        if (presenceCache.containsKey(peer) || !requestedPeers.add(peer)) {
            return;
        }
        ArrayList<URI> peers = new ArrayList<>(1);
        peers.add(peer);
        presenceApi().retrievePresenceDataList(new PresenceListCallback(this), peers);
    }

    /**
     * Cached presence of the peer; a peer not cached yet is asked for and null returned.
     */
    @Nullable
    public PresenceData getPresenceData(@NonNull URI peer) {
        PresenceData presenceData = presenceCache.get(peer);
        if (presenceData == null) {
            requestPresence(peer);
        }
        return presenceData;
    }

    /**
     * Cached presence picture of the peer; a peer not cached yet is asked for and null returned.
     */
    @Nullable
    public Bitmap getPresencePhoto(@NonNull URI peer) {
        Bitmap picture = pictureCache.get(peer);
        if (picture == null) {
            requestPresence(peer);
        }
        return picture;
    }

    @Nullable
    public PresenceData getMyPresenceData() {
        return presenceApi().getOwnPresenceData();
    }

    /**
     * The user's own status message: the mood text of the own presence, or null when there is no
     * own presence yet.
     */
    @Nullable
    public String getStatusMessage() {
        PresenceData own = getMyPresenceData();
        return own != null ? own.getMood() : null;
    }

    public void addPresenceListener(@NonNull ChatDetailsListener listener) {
        if (!presenceListeners.contains(listener)) {
            presenceListeners.add(listener);
        }
    }

    /**
     * The listener hears about the peer from now on; its presence is asked for when not cached.
     */
    public void addPresenceListener(@NonNull URI peer, @NonNull ChatDetailsListener listener) {
        Set<URI> peers = peerListeners.get(listener);
        if (peers == null) {
            peers = ConcurrentHashMap.newKeySet();
            peerListeners.put(listener, peers);
        }
        peers.add(peer);
        requestPresence(peer);
    }

    /**
     * Drops the listener for every peer and for the general changes.
     */
    public void removePresenceListener(@Nullable ChatDetailsListener listener) {
        if (listener == null) {
            return;
        }
        peerListeners.remove(listener);
        presenceListeners.remove(listener);
    }

    /**
     * Hands the (old, new) presence pairs to the general listeners, and to each peer listener
     * the pairs of its own peers.
     */
    public void notifyPresenceChanged(@NonNull Map<URI, Pair<PresenceData, PresenceData>> changes) {
        requestedPeers.removeAll(changes.keySet());
        for (ChatDetailsListener listener : presenceListeners) {
            listener.onPresenceUpdate(changes);
        }
        for (Map.Entry<ChatDetailsListener, Set<URI>> entry : peerListeners.entrySet()) {
            HashMap<URI, Pair<PresenceData, PresenceData>> peerChanges = new HashMap<>();
            for (URI peer : entry.getValue()) {
                if (changes.containsKey(peer)) {
                    peerChanges.put(peer, changes.get(peer));
                }
            }
            if (!peerChanges.isEmpty()) {
                entry.getKey().onPresenceUpdate(peerChanges);
            }
        }
    }

    public void subscribeOwnPresenceDataUpdateResult(@NonNull MediaCaptureListener listener) {
        if (!updateResultListeners.contains(listener)) {
            updateResultListeners.add(listener);
        }
    }

    public void unsubscribeOwnPresenceDataUpdateResult(@NonNull MediaCaptureListener listener) {
        updateResultListeners.remove(listener);
    }

    /**
     * Counts an own presence save in or out of pendingCount.
     */
    public synchronized void setSaving(boolean saving) {
        pendingCount += saving ? 1 : -1;
    }

    /**
     * Sends the own presence data to the library. On success the caches and listeners get the
     * data before the callback hears true; on failure the callback hears false.
     */
    public void save(PresenceData presenceData, @Nullable BooleanCallback callback) {
        presenceApi().updateOwnPresenceData(new PresenceAPI.PresenceDataCallback() {
            @Override
            public void onPresenceData(PresenceData savedData, PresenceDefinitions.PresenceDataResult result) {
                // Ordinal 1 is the success result, as OwnPresenceUpdateTask reads it.
                boolean success = result != null && result.ordinal() == 1;
                UiLog.debug(tag, "save", "result=" + result);
                setSaving(false);
                for (MediaCaptureListener listener : updateResultListeners) {
                    listener.onPresenceResult(presenceData, result, success);
                }
                if (success) {
                    submit("save", new PresenceUpdateRunnable((PresenceManagerImpl) PresenceManager.this,
                            savedData != null ? savedData : presenceData, callback));
                } else if (callback != null) {
                    callback.onResult(false);
                }
            }
        }, presenceData);
    }
}
