/*
 * Java face of image sharing: the public native methods start, accept, reject, mark displayed and
 * terminate transfers, which they identify by an int id, while the Java side keeps track of event
 * subscriptions. Each subscribe method checks its collection while holding that collection's lock.
 * It calls the native subscribe only for a new callback (or a new callback-and-filter pair) and
 * stores the long id that comes back. Each unsubscribe removes the entry and passes the stored id
 * to the matching native unsubscribe. The four collections are independent and each is locked on
 * itself, so plain and filtered subscriptions of one callback are tracked separately.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.util.HashMap;

public class ImageShareAPI {

    public interface EventImageShareProgressCallback {
        /**
         * current and total are longs, so sizes beyond the int range pass through unchanged.
         */
        public void onEventImageShareProgress(int fileid, long current, long total);
    }

    public interface EventImageShareStateChangedCallback {
        public void onEventImageShareStateChanged(FileTransferInfo fileTransferInfo);
    }

    private COMLib m_comlib;

    /**
     * Maps each plain state-changed callback to the native id returned when it was subscribed;
     * because of these keys, subscribing the same callback again does nothing. Keys are compared
     * with the callback's equals and hashCode.
     */
    private HashMap<EventImageShareStateChangedCallback, Long> imageShareStateChangedEventSubscriptions = new HashMap<EventImageShareStateChangedCallback, Long>();
    private HashMap<EventImageShareProgressCallback, Long> imageShareProgressEventSubscriptions = new HashMap<EventImageShareProgressCallback, Long>();
    /**
     * Filtered state subscriptions are keyed by callback and buddy URI, so one callback can hold
     * several native ids, one for each distinct URI.
     */
    private FilteredEventCallbackCollection<EventImageShareStateChangedCallback, URI, Void> filteredImageShareStateChangedEventSubscriptions = new FilteredEventCallbackCollection<>();
    /**
     * Works like the state collection but filters on the int transfer id, which is boxed to
     * Integer when passed to contains and put.
     */
    private FilteredEventCallbackCollection<EventImageShareProgressCallback, Integer, Void> filteredImageShareProgressEventSubscriptions = new FilteredEventCallbackCollection<>();

    public ImageShareAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    public native void acceptImageShare(int fileTransferId);

    public native void rejectImageShare(int fileTransferId);

    public native void setImageShareDisplayed(int fileTransferId);

    public native void startImageShare(URI buddyUri, FileStorePath imagePath, FileStorePath thumbnailPath);

    public native void terminateImageShare(int fileTransferId);

    private native void jniUnsubscribeFilteredImageShareProgressEvent(long cbid);

    private native void jniUnsubscribeFilteredImageShareStateChangedEvent(long cbid);

    private native void jniUnsubscribeImageShareProgressEvent(long cbid);

    private native void jniUnsubscribeImageShareStateChangedEvent(long cbid);

    private native long jniSubscribeFilteredImageShareProgressEvent(EventImageShareProgressCallback callback,
                                                                    int fileTransferId);

    private native long jniSubscribeFilteredImageShareStateChangedEvent(EventImageShareStateChangedCallback callback,
                                                                        URI buddyUri);

    private native long jniSubscribeImageShareProgressEvent(EventImageShareProgressCallback callback);

    private native long jniSubscribeImageShareStateChangedEvent(EventImageShareStateChangedCallback callback);

    /**
     * Subscribing the same callback to the same transfer id twice does nothing, while a different
     * id adds a second native subscription. The native call runs inside the lock, so two threads
     * cannot both register the same pair.
     */
    public void subscribeFilteredImageShareProgressEvent(EventImageShareProgressCallback callback, int fileTransferId) {
        synchronized (filteredImageShareProgressEventSubscriptions) {
            if (!filteredImageShareProgressEventSubscriptions.contains(callback, fileTransferId)) {
                // The id is stored only after the native call returns; if that call throws,
                // nothing is recorded.
                long cbid = jniSubscribeFilteredImageShareProgressEvent(callback, fileTransferId);
                filteredImageShareProgressEventSubscriptions.put(callback, fileTransferId, cbid);
            }
        }
    }

    /**
     * As with progress, the pair (callback, buddyUri) decides what counts as a duplicate, so URI
     * equality determines whether a second call registers again.
     */
    public void subscribeFilteredImageShareStateChangedEvent(EventImageShareStateChangedCallback callback, URI buddyUri) {
        synchronized (filteredImageShareStateChangedEventSubscriptions) {
            if (!filteredImageShareStateChangedEventSubscriptions.contains(callback, buddyUri)) {
                long cbid = jniSubscribeFilteredImageShareStateChangedEvent(callback, buddyUri);
                filteredImageShareStateChangedEventSubscriptions.put(callback, buddyUri, cbid);
            }
        }
    }

    /**
     * Example: calling this twice with one callback makes one native call and keeps one id, and a
     * single later unsubscribe cancels it completely.
     */
    public void subscribeImageShareProgressEvent(EventImageShareProgressCallback callback) {
        synchronized (imageShareProgressEventSubscriptions) {
            if (!imageShareProgressEventSubscriptions.containsKey(callback)) {
                long cbid = jniSubscribeImageShareProgressEvent(callback);
                imageShareProgressEventSubscriptions.put(callback, cbid);
            }
        }
    }

    public void subscribeImageShareStateChangedEvent(EventImageShareStateChangedCallback callback) {
        synchronized (imageShareStateChangedEventSubscriptions) {
            if (!imageShareStateChangedEventSubscriptions.containsKey(callback)) {
                long cbid = jniSubscribeImageShareStateChangedEvent(callback);
                imageShareStateChangedEventSubscriptions.put(callback, cbid);
            }
        }
    }

    /**
     * Drops every filter registered for this callback at once and releases each stored native id
     * in turn; a single filter cannot be removed on its own.
     */
    public void unsubscribeFilteredImageShareProgressEvent(EventImageShareProgressCallback callback) {
        synchronized (filteredImageShareProgressEventSubscriptions) {
            for (Long cbid : filteredImageShareProgressEventSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredImageShareProgressEvent(cbid);
            }
        }
    }

    public void unsubscribeFilteredImageShareStateChangedEvent(EventImageShareStateChangedCallback callback) {
        synchronized (filteredImageShareStateChangedEventSubscriptions) {
            for (Long cbid : filteredImageShareStateChangedEventSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredImageShareStateChangedEvent(cbid);
            }
        }
    }

    /**
     * For a callback that was never subscribed, remove returns null and no native call is made.
     */
    public void unsubscribeImageShareProgressEvent(EventImageShareProgressCallback callback) {
        synchronized (imageShareProgressEventSubscriptions) {
            Long cbid = imageShareProgressEventSubscriptions.remove(callback);
            if (cbid != null) {
                jniUnsubscribeImageShareProgressEvent(cbid);
            }
        }
    }

    /**
     * The entry is removed before the native call, so the map stops listing the callback even if
     * the native unsubscribe throws.
     */
    public void unsubscribeImageShareStateChangedEvent(EventImageShareStateChangedCallback callback) {
        synchronized (imageShareStateChangedEventSubscriptions) {
            Long cbid = imageShareStateChangedEventSubscriptions.remove(callback);
            if (cbid != null) {
                jniUnsubscribeImageShareStateChangedEvent(cbid);
            }
        }
    }
}
