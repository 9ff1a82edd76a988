package com.dortatra.wcl.api;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HTTPRCSFileInfo;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.UASIPHeaderParam;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.util.HashMap;

/**
 * File transfer API backed by native code. Each subscription is recorded per callback along with
 * the native handle, so the same callback registered twice yields one native subscription and can
 * later be released by callback alone.
 */
public class GenericFileTransferAPI {
	/**
     * This callback is used when an incoming transfer is received.
	 */
	public interface IncomingCallback
	{
		/**
         * This method is called when an incoming transfer has been received.
         *
         * @param metadata    Contains information about the file
         * @param id          Entry id of the file related to the conversation
         */
		void onFileTransferIncoming(FileTransferInfo metadata, int id);
	}

	/**
     * This callback is used to report the current progress of the transfer.
	 */
	public interface ProgressCallback
	{
		/**
         * Invoked whenever the transfer's progress changes.
         *
         * @param id          Entry id of the file related to the conversation
         * @param total       Amount of content required for a file transfer
         * @param transferred Current amount of bytes transferred
         */
		void onFileTransferProgress(int id, long total, long transferred);
	}

	/**
     * Notifies the application whenever a file transfer state changes.
	 */
	public interface StateChangedCallback
	{
		/**
         * Invoked whenever the file's state changes.
         *
         * @param fileInfo File information of the file
         */
		void onFileTransferStateChanged(FileTransferInfo fileInfo);
	}

	/**
     * This callback is used to notify the application that a file upload
     * has been created.
	 */
	public interface UploadFileCallback
	{
		/**
         * Invoked when the file upload has been created.
         *
         * @param fileUploadId ID of the uploaded file
         */
		void onUploadFileCreated(int fileUploadId);
	}

	/**
     * This callback is used to notify the application that a file download
     * has been created.
	 */
	public interface DownloadFileCallback
	{
		/**
         * Invoked when the file download has been created.
         *
         * @param fileDownloadId ID of the downloaded file
         */
		void onDownloadFileCreated(int fileDownloadId);
	}

	/**
	 * Undocumented completion callback used by accept and resume. The success flag and the entry
	 * id come from native code.
	 */
	public interface AcceptResumeCompletionCallback {
		void onAcceptResumeCompletionCallback(boolean success, int id);
	}

	/**
	 * It is assigned once in the constructor and never read in the Java code shown.
	 */
	private COMLib m_comlib;

    /**
     * Maps each callback to its native subscription handle. Keys rely on the callbacks' equals and
     * hashCode; the map is also the lock for its own subscribe and unsubscribe.
     */
    private final HashMap<IncomingCallback, Long> sIncomingCallbacks = new HashMap<IncomingCallback, Long>();
    private final HashMap<ProgressCallback, Long> sProgressCallbacks = new HashMap<ProgressCallback, Long>();
    private final HashMap<StateChangedCallback, Long> sStateChangedCallbacks = new HashMap<StateChangedCallback, Long>();

    /**
     * Filtered collections key on the callback plus the filter value, so one callback can hold
     * several subscriptions with different filters.
     */
    private final FilteredEventCallbackCollection<IncomingCallback, UASIPHeaderParam, Void> sIncomingFilteredCallbacks = new FilteredEventCallbackCollection<IncomingCallback, UASIPHeaderParam, Void>();
    private final FilteredEventCallbackCollection<ProgressCallback, Integer, Void> sProgressFilteredCallbacks = new FilteredEventCallbackCollection<ProgressCallback, Integer, Void>();
    /**
     * State changed subscriptions filtered by feature tag and by id are kept in separate
     * collections, so each unsubscribe method releases only its own kind.
     */
    private final FilteredEventCallbackCollection<StateChangedCallback, UASIPHeaderParam, Void> sStateChangedCallbacksByFeatureTag = new FilteredEventCallbackCollection<StateChangedCallback, UASIPHeaderParam, Void>();
    private final FilteredEventCallbackCollection<StateChangedCallback, Integer, Void> sStateChangedCallbacksById = new FilteredEventCallbackCollection<StateChangedCallback, Integer, Void>();

	/**
	 * It does no native setup; native methods may be called right after construction.
	 */
	public GenericFileTransferAPI(COMLib comlib) {
		m_comlib = comlib;
	}

	/**
     * Register a feature tag.
     *
     * @param featureTag The feature tag which will be used to identify file
     *                   transfers sent from and to this application.
     */
	public native void registerFeatureTag(UASIPHeaderParam featureTag);

	/**
     * Unregister a feature tag.
     *
     * @param featureTag The feature tag
     */
	public native void unregisterFeatureTag(UASIPHeaderParam featureTag);

	/**
     * Start a file transfer invitation process.
     *
     * @param remoteParty       Destination contact URI
     * @param localFilePath     Local file path
     * @param remoteFilePath    Remote file path
     * @param featureTagHeader  The feature tag which is used to identify a file transfer
     */
	public native void start(URI remoteParty, FileStorePath localFilePath, FileStorePath remoteFilePath, UASIPHeaderParam featureTagHeader);
	
	/**
     * Upload a file to a HTTP server.
     *
     * @param callback           The callback to invoke once the upload operation has completed
     * @param ftiURI             The File Transfer Interface URI
     * @param sourceFileResource Local source file resource
     * @param destFileResource   Destination file resource
     * @param mediaType          Media type of the file being uploaded
     */
    public native void uploadFile(UploadFileCallback callback, URI ftiURI, FileStorePath sourceFileResource, FileStorePath destFileResource, MediaType mediaType);

	/**
     * Download a file from a HTTP server.
     *
     * @param callback           The callback to invoke once the download operation has completed
     * @param ftiURI             The File Transfer Interface URI
     * @param sourceFileInfo     Information of the file being downloaded
     * @param destFileInfo       Information of the file to be created
     */
    public native void downloadFile(DownloadFileCallback callback, URI ftiURI, HTTPRCSFileInfo sourceFileInfo, HTTPRCSFileInfo destFileInfo);

    /**
     * Accept an incoming file transfer.
     *
     * @param id    Entry id of the file related to the conversation history entry
     */
    @Deprecated
    public void accept(int id) {
        // Delegates with a null completion callback. The native accept must accept null here.
        accept(id, null);
    }

    /**
     * Accept an incoming file transfer.
     *
     * @param id                    Entry id of the file related to the conversation history entry
     * @param acceptResumeCallback  A Completion of the accept operation
     */
    public native void accept(int id, AcceptResumeCompletionCallback acceptResumeCallback);

    /**
     * Resume an incoming file transfer.
     *
     * @param id    Entry id of the file related to the conversation history entry
     */
    @Deprecated
    public void resume(int id) {
        // Like accept(int), this passes a null completion callback to native code.
        resume(id, null);
    }

    /**
     * Resume an incoming file transfer.
     *
     * @param id                    Entry id of the file related to the conversation history entry
     * @param acceptResumeCallback  A Completion of the resume operation
     */
    public native void resume(int id, AcceptResumeCompletionCallback acceptResumeCallback);

	/**
     * Reject an invitation for a file transfer or an incoming file transfer.
     *
     * @param id    Entry id of the file related to the conversation history entry
     */
	public native void reject(int id);

    /**
     * Terminate a file transfer invitation.
     *
     * @param id Entry id of the file related to the conversation history entry
     */
    public native void terminate(int id);

    /**
     * Set the file as displayed.
     *
     * @param id    Entry id of the file related to the conversation history entry
     */
    public native void setDisplayed(int id);

    /**
     * Subscribe to file transfer incoming event.
     * <p>
     * Triggers when an incoming file transfer is received.
     *
     * @param callback     The callback to invoke
     */
    public void subscribeIncomingEvent(final IncomingCallback callback) {
        // Holding the lock across the check, the native call and the put means concurrent calls
        // for the same callback cannot create two native subscriptions.
        synchronized (sIncomingCallbacks) {
            // Repeat subscriptions are ignored. The first native handle is kept, and a single
            // unsubscribe removes it.
            if (!sIncomingCallbacks.containsKey(callback)) {
                sIncomingCallbacks.put(callback, jniSubscribeIncomingEvent(callback));
            }
        }
    }
    private native long jniSubscribeIncomingEvent(IncomingCallback callback);

    /**
     * Subscribe to filtered file transfer incoming event.
     * <p>
     * Triggers when an incoming file transfer is received.
     *
     * @param callback     The callback to invoke
     * @param featureTag   The feature tag of the file transfer
     */
    public void subscribeIncomingFilteredEvent(final IncomingCallback callback, final UASIPHeaderParam featureTag) {
        // The duplicate check is per callback and feature tag pair. A new tag for the same
        // callback adds another native subscription.
        synchronized (sIncomingFilteredCallbacks) {
            if (!sIncomingFilteredCallbacks.contains(callback, featureTag)) {
                sIncomingFilteredCallbacks.put(callback, featureTag, jniSubscribeIncomingFilteredEvent(callback, featureTag));
            }
        }
    }
    private native long jniSubscribeIncomingFilteredEvent(IncomingCallback callback, UASIPHeaderParam featureTag);

    /**
     * Subscribe to file transfer progress event.
     * <p>
     * Triggers whenever a file transfer progress changes.
     *
     * @param callback     The callback to invoke
     */
    public void subscribeProgressEvent(final ProgressCallback callback) {
        // Same pattern as subscribeIncomingEvent: one native subscription per callback, under that
        // map's lock.
        synchronized (sProgressCallbacks) {
            if (!sProgressCallbacks.containsKey(callback)) {
                sProgressCallbacks.put(callback, jniSubscribeProgressEvent(callback));
            }
        }
    }
    private native long jniSubscribeProgressEvent(ProgressCallback callback);

    /**
     * Subscribe to filtered file transfer progress event.
     * <p>
     * Triggers whenever a file transfer progress changes.
     *
     * @param callback     The callback to invoke
     * @param fileId       Entry id of the file related to the conversation history entry
     */
    public void subscribeProgressFilteredEvent(final ProgressCallback callback, final int fileId) {
        // The int fileId is boxed to an Integer key, so the filter is matched by value.
        synchronized (sProgressFilteredCallbacks) {
            if (!sProgressFilteredCallbacks.contains(callback, fileId)) {
                sProgressFilteredCallbacks.put(callback, fileId, jniSubscribeProgressFilteredEvent(callback, fileId));
            }
        }
    }
    private native long jniSubscribeProgressFilteredEvent(ProgressCallback callback, int fileId);

    /**
     * Subscribe to file transfer state changed event.
     * <p>
     * Triggers whenever a file transfer state changes.
     *
     * @param callback     The callback to invoke
     */
    public void subscribeStateChangedEvent(final StateChangedCallback callback) {
        // One subscription per callback; a repeat call does nothing.
        synchronized (sStateChangedCallbacks) {
            if (!sStateChangedCallbacks.containsKey(callback)) {
                sStateChangedCallbacks.put(callback, jniSubscribeStateChangedEvent(callback));
            }
        }
    }
    private native long jniSubscribeStateChangedEvent(StateChangedCallback callback);

    /**
     * Subscribe to file transfer state changed event by feature tag.
     * <p>
     * Triggers whenever a file transfer state changes.
     *
     * @param callback     The callback to invoke
     * @param featureTag   Feature tag of the file transfer
     */
    public void subscribeStateChangedEventByFeatureTag(final StateChangedCallback callback, final UASIPHeaderParam featureTag) {
        // Lets one callback hold several feature tag subscriptions, each with its own native
        // handle.
        synchronized (sStateChangedCallbacksByFeatureTag) {
            if (!sStateChangedCallbacksByFeatureTag.contains(callback, featureTag)) {
                sStateChangedCallbacksByFeatureTag.put(callback, featureTag, jniSubscribeStateChangedEventByFeatureTag(callback, featureTag));
            }
        }
    }
    private native long jniSubscribeStateChangedEventByFeatureTag(StateChangedCallback callback, UASIPHeaderParam featureTag);

    /**
     * Subscribe to file transfer state changed event by id.
     * <p>
     * Triggers whenever a file transfer state changes.
     *
     * @param callback     The callback to invoke
     * @param id           Entry id of the file related to the conversation history entry
     */
    public void subscribeStateChangedEventById(final StateChangedCallback callback, final int id) {
        // The pair check keeps a callback from registering twice for the same id.
        synchronized (sStateChangedCallbacksById) {
            if (!sStateChangedCallbacksById.contains(callback, id)) {
                sStateChangedCallbacksById.put(callback, id, jniSubscribeStateChangedEventById(callback, id));
            }
        }
    }
    private native long jniSubscribeStateChangedEventById(StateChangedCallback callback, int id);

    /**
     * Unsubscribe from a notification about file transfer incoming event.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeIncomingEvent(final IncomingCallback callback) {
        // Removing first and releasing only a found handle means unsubscribing an unknown or
        // already removed callback does nothing.
        synchronized (sIncomingCallbacks) {
            final Long val = sIncomingCallbacks.remove(callback);
            if (val != null) {
                jniUnsubscribeIncomingEvent(val);
            }
        }
    }
    private native void jniUnsubscribeIncomingEvent(long subscriptionId);

    /**
     * Unsubscribe from a notification about filtered file transfer incoming event.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeIncomingFilteredEvent(final IncomingCallback callback) {
        synchronized (sIncomingFilteredCallbacks) {
            // Removes every filter registered for this callback and releases each handle. The
            // iteration assumes remove returns a collection rather than null when nothing is
            // registered.
            for (Long val : sIncomingFilteredCallbacks.remove(callback)) {
                jniUnsubscribeIncomingFilteredEvent(val);
            }
        }
    }
    private native void jniUnsubscribeIncomingFilteredEvent(long subscriptionId);

    /**
     * Unsubscribe from a notification about file transfer progress event.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeProgressEvent(final ProgressCallback callback) {
        // An unknown callback gives a null handle, and no native call is made.
        synchronized (sProgressCallbacks) {
            final Long val = sProgressCallbacks.remove(callback);
            if (val != null) {
                jniUnsubscribeProgressEvent(val);
            }
        }
    }
    private native void jniUnsubscribeProgressEvent(long subscriptionId);

    /**
     * Unsubscribe from a notification about filtered file transfer progress event.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeProgressFilteredEvent(final ProgressCallback callback) {
        // Releases all per file subscriptions of the callback at once; no single fileId can be
        // chosen.
        synchronized (sProgressFilteredCallbacks) {
            for (Long val : sProgressFilteredCallbacks.remove(callback)) {
                jniUnsubscribeProgressFilteredEvent(val);
            }
        }
    }
    private native void jniUnsubscribeProgressFilteredEvent(long subscriptionId);

    /**
     * Unsubscribe from a notification about the file transfer state changed event.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeStateChangedEvent(final StateChangedCallback callback) {
        // Only the unfiltered state subscription is affected. Subscriptions by feature tag or by
        // id remain.
        synchronized (sStateChangedCallbacks) {
            final Long val = sStateChangedCallbacks.remove(callback);
            if (val != null) {
                jniUnsubscribeStateChangedEvent(val);
            }
        }
    }
    private native void jniUnsubscribeStateChangedEvent(long subscriptionId);

    /**
     * Unsubscribe from a notification about the file transfer state changed event by feature tag.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeStateChangedEventByFeatureTag(final StateChangedCallback callback) {
        // Removes every feature tag subscription of this callback, and none of its subscriptions
        // by id.
        synchronized (sStateChangedCallbacksByFeatureTag) {
            for (Long val : sStateChangedCallbacksByFeatureTag.remove(callback)) {
                jniUnsubscribeStateChangedEventByFeatureTag(val);
            }
        }
    }
    private native void jniUnsubscribeStateChangedEventByFeatureTag(long subscriptionId);

    /**
     * Unsubscribe from a notification about the file transfer state changed event by id.
     *
     * @param callback The callback used when subscribing to the notification
     */
    public void unsubscribeStateChangedEventById(final StateChangedCallback callback) {
        // Removes every id subscription of this callback, and none of its feature tag
        // subscriptions.
        synchronized (sStateChangedCallbacksById) {
            for (Long val : sStateChangedCallbacksById.remove(callback)) {
                jniUnsubscribeStateChangedEventById(val);
            }
        }
    }
    private native void jniUnsubscribeStateChangedEventById(long subscriptionId);
}
