package com.dortatra.wcl.api;

import android.util.Pair;

import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferBundle;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

/**
 * Thin facade over the conversation API for file transfers. It keeps no state of its own; every
 * call goes through m_comlib.apis().conversation() at call time, so it reflects whatever
 * conversation API the COMLib holds at that moment.
 */
public class FileTransferAPI {

    /**
     * This callback is used when a file information request completes.
     */
    public interface FileTransferInfoCallback {

        /**
         * This method is called when the requested information is ready.
         *
         * @param file    File information of the requested data file
         */
        void onFileTransferInfo(FileTransferInfo file);
    }
    /**
     * This callback is used when a file revocation request completes.
     */
    public interface RevokeFileTransferCallback
    {
    	/**
    	 * This method is called when the revocation request has finished processing.
    	 *
    	 * @param success    True if the request was successful, false otherwise
    	 */
    	void onFileTransferRevoked(boolean success);
    }

    /**
     * Callback for sending a single file. It is invoked from the conversation API's file callback,
     * and only when a non-null callback was passed to startFileTransfer.
     */
    public interface SendFileTransferCallback
    {
    	/**
    	 * This method is called when the file has been saved and sent.
    	 *
    	 * @param file    File information of the sent data file
    	 */
    	void onFileTransferSent(FileTransferInfo file);
    }
    
    /**
     * Callback for sending a file bundle. It is invoked from the conversation API's bundle
     * callback, and only when a non-null callback was passed to the bundle overload of
     * startFileTransfer.
     */
    public interface SendFileTransferBundleCallback
    {
        /**
         * This method is called when the file has been saved and sent.
         *
         * @param fileBundle    File bundle information of the sent data file bundle
         */
        void onFileTransferBundleSent(FileTransferBundle fileBundle);
    }    

    /**
     * This callback is used to notify applications when a file bundle state has changed.
     */
    public interface EventFileTransferBundleStateChangedCallback
    {
        /**
         * This method is called when a file bundle state changes.
         *
         * @param fileBundle       Information about the file that changed
         */
        void onEventFileTransferBundleStateChanged(FileTransferBundle fileBundle);
    }
    
    /**
     * This callback is used to notify applications when a file transfer was added
     * to the conversation history.
     */
    public interface EventFileTransferAddedCallback
    {
        /**
         * This method is called when a file transfer was added to the conversation history.
         *
         * @param file     Complete file transfer information
         */
        void onEventFileTransferAdded(FileTransferInfo file);
    }
    
    /**
     * This callback is used to notify applications when a file transfer bundle's progress 
     * changes.
     */
    public interface EventFileTransferBundleProgressCallback
    {
        /**
         * This method is called when a file transfer bundle's progress changes.
         *
         * @param fileBundleId         Entry id of the file bundle control history entry
         * @param bytesTransferred     Number of bytes transferred
         * @param totalBytes           Total size of the file bundle in bytes
         */
        void onEventFileTransferBundleProgress(int fileBundleId, long bytesTransferred,
                                               long totalBytes);
    }
    
    /**
     * This callback is used to notify applications when a file transfer's progress changes.
     */
    public interface EventFileTransferProgressCallback
    {
        /**
         * This method is called when a file transfer's progress changes.
         *
         * @param fileId                Entry id of the file
         * @param bytesTransferred      Number of bytes transferred
         * @param totalBytes            Total size of the file in bytes
         * @param progressStep          Step of the file transfer operation
         * @param encryptionProgress    Progress of encryption and decryption
         */
        void onEventFileTransferProgress(int fileId, long bytesTransferred, long totalBytes,
                                         FileTransferDefinitions.FileTransferProgressStep progressStep,
                                         Pair<Long, Long> encryptionProgress);
    }
    
    /**
     * This callback is used to notify applications when a file transfer bundle is received.
     */
    public interface EventFileTransferBundleIncomingCallback
    {
        /**
         * This method is called when a file transfer bundle is received.
         *
         * @param fileBundle           Information about the file bundle that is received
         * @param fileBundleId         Entry id of the file bundle control history entry
         */
        void onEventIncomingFileTransferBundle(FileTransferBundle fileBundle, int fileBundleId);
    }
    
    /**
     * This callback is used to notify applications when a file transfer is received.
     */
    public interface EventFileTransferIncomingCallback
    {
        /**
         * This method is called when a file transfer is received.
         *
         * @param file        Information about the file that is received
         * @param fileId      Entry id of the file
         */
        void onEventIncomingFileTransfer(FileTransferInfo file, int fileId);
    }
    
    /**
     * This callback is used to notify applications when a state of the participant
     * of file transfer has changed.
     */
    public interface EventFileTransferParticipantStateUpdatedCallback
    {
        /**
         * This method is called when a state of the file transfer participant
         * has changed.
         *
         * @param owner                Owner of the conversation
         * @param fileId               Entry id of the file control history entry
         * @param participant          URI of the participant
         * @param participantState     State of the participant
         */
        void onEventFileTransferParticipantStateUpdated(URI owner, int fileId, URI participant,
                                                        FileTransferInfo.ParticipantState participantState);
    }

    /**
     * Owning library instance. It is set once in the constructor and used for every delegated
     * call, so it must not be null when any method runs.
     */
    private COMLib m_comlib;

    /**
     * The comlib must be fully set up before any method is called, because every method
     * dereferences it without checking.
     */
    public FileTransferAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Accept an incoming file transfer.
     *
     * @param id                       Entry id of the incoming file transfer item
     * @param fileResourcePath         File resource path to the file that will receive
     *                                 data from incoming file transfer
     * @param acceptResumeCallback     Completion of the accept operation
     */
    public void acceptFileTransfer(int id, FileStorePath fileResourcePath, final ConversationAPI.AcceptResumeCompletionCallback acceptResumeCallback) {
        // Passes straight through to acceptFile. Completion is reported through the conversation
        // API's callback type, not one declared here.
        m_comlib.apis().conversation().acceptFile(id, fileResourcePath, acceptResumeCallback);
    }

    /**
     * Retrieve information about the file.
     *
     * @param callback    The callback to invoke once the information
     *                    request is completed
     * @param id          Entry id for the file related to the conversation
     *                    history entry
     */
    public void getFileTransferInfo(final FileTransferInfoCallback callback, int id)
    {
    	// Wraps the caller's callback so that a null callback is allowed. The request still runs,
    	// and its result is dropped.
    	m_comlib.apis().conversation().getFileTransferInfo(new ConversationAPI.FileCallback() {

    		@Override
    		public void onFile(FileTransferInfo file)
    		{
    			// Null check so that callers may fire the request without listening for the
    			// result.
    			if (callback != null)
    			{
    				callback.onFileTransferInfo(file);
    			}
    		}

    	}, id);
    }

    /**
     * Ignore security warning of the file resource.
     *
     * @param fileResourceUri    File resource URI
     */
    public void ignoreWarning(URI fileResourceUri) {
    	// Delegates by resource URI rather than entry id, unlike the other per-file operations
    	// here.
    	m_comlib.apis().conversation().ignoreWarning(fileResourceUri);
    }
    
    /**
     * Reject an incoming file.
     *
     * @param id      Entry id of the file related to the conversation
     */
    public void rejectFileTransfer(int id) {
        // Entry id is passed as a bare int; no EntryId kind is attached here.
        m_comlib.apis().conversation().rejectFile(id);
    }
    
    /**
     * Resume an incoming file transfer.
     *
     * @param id              Entry id of the file related to the conversation
     * @param acceptResumeCallback     Completion of the resume operation
     */
    public void resumeFileTransfer(int id, final ConversationAPI.AcceptResumeCompletionCallback acceptResumeCallback) {
        // Shares the accept completion callback type, so a handler can serve both accept and
        // resume.
        m_comlib.apis().conversation().resumeFile(id, acceptResumeCallback);
    }
    
    /**
     * Revoke the selected entry from the conversation.
     *
     * @param callback    The callback to invoke once the request for entry
     *                    revocation is completed
     * @param id          Entry id of the file transfer item to be revoked
     */
    public void revokeFileTransfer(final RevokeFileTransferCallback callback, int id)
    {
    	// Revocation goes through the generic revokeEntry, so the int id has to be wrapped in an
    	// EntryId with the kind used for single file entries.
    	m_comlib.apis().conversation().revokeEntry(new ConversationAPI.RevokeCallback() {

    		@Override
    		public void onRevoke(boolean success)
    		{
    			// A null callback is allowed; the revoke request is still sent.
    			if (callback != null)
    			{
    				callback.onFileTransferRevoked(success);
    			}
    		}
    	}, new EntryId(2, id));
    }    
    
    /**
     * Set the file bundle entry as displayed in the conversation.
     *
     * @param fileBundleId   Entry id of the file bundle control history entry
     */
    public void setFileTransferBundleDisplayed(int fileBundleId) {
    	// Bundle ids are tagged with kind 4, not 2. Passing a single file id here would mark a
    	// different entry.
    	m_comlib.apis().conversation().setDisplayed(new EntryId(4, fileBundleId));
    }
    
    /**
     * Set the file transfer entry as displayed in the conversation.
     *
     * @param id        Entry id of the file related to the conversation
     */
    public void setFileTransferDisplayed(int id) {
    	// Same kind 2 as revokeFileTransfer, so both calls address the same single file entry for
    	// a given id.
    	m_comlib.apis().conversation().setDisplayed(new EntryId(2, id));
    }

    /**
     * Send a file.
     *
     * @param callback      The callback to invoke once the file is saved and sent
     * @param contactUri    The URI of the contact to which to send the file
     * @param file          FileData to be sent
     */
    public void startFileTransfer(final SendFileTransferCallback callback, URI contactUri, FileData file)
    {
        // Falls back to FT_TECH_NONE as the technology. The conversation API chooses how to handle
        // that value.
        startFileTransfer(callback, contactUri, file, FileTransferInfo.Tech.FT_TECH_NONE);
    }
    
    /**
     * Send a file using a specific technology.
     *
     * @param callback      The callback to invoke once the file is saved and sent
     * @param contactUri    The URI of the contact to which to send the file
     * @param file          FileData to be sent
     * @param tech          File transfer technology
     */
    public void startFileTransfer(final SendFileTransferCallback callback, URI contactUri, FileData file, FileTransferInfo.Tech tech)
    {
    	// The inner parameter name "file" shadows the outer FileData argument. Inside onFile it
    	// refers to the resulting FileTransferInfo.
    	m_comlib.apis().conversation().sendFile(new ConversationAPI.FileCallback() {

    		@Override
    		public void onFile(FileTransferInfo file)
    		{
    			// The send goes ahead even with a null callback; only the notification is skipped.
    			if (callback != null)
    			{
    				callback.onFileTransferSent(file);
    			}
    		}

    	}, contactUri, file, tech);
    }

    /**
     * Send a file bundle.
     * 
     * @param callback      The callback to invoke once the file bundle is saved and sent
     * @param contactUri    The URI of the contact to which to send the file bundle
     * @param files         FileData to be sent
     */
    public void startFileTransfer(final SendFileTransferBundleCallback callback, URI contactUri, List<FileData> files)
    {
    	// This overload differs only by callback type and List argument. Passing a null callback
    	// literal is ambiguous between the overloads unless it is cast.
    	m_comlib.apis().conversation().sendBundle(new ConversationAPI.BundleCallback() {

    		@Override
    		public void onFileBundle(FileTransferBundle bundle)
    		{
    			// A null callback is allowed; the bundle is still sent.
    			if (callback != null)
    			{
    				callback.onFileTransferBundleSent(bundle);
    			}
    		}

    	}, contactUri, files);
    }
    
    /**
     * Terminate an outgoing file transfer.
     *
     * @param id      Entry id of the file related to the conversation
     */
    public void terminateFileTransfer(int id) {
    	// Maps to cancelFile. It is meant for outgoing transfers, while rejectFileTransfer covers
    	// incoming ones.
    	m_comlib.apis().conversation().cancelFile(id);
    }
    
    /**
     * Subscribe to file transfer added event.
     * <p>
     * Triggers when a file transfer has been added to the conversation history.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */    
    public EventSubscription subscribeFileTransferAddedEvent(final EventFileTransferAddedCallback callback)
    {
        // Event wrappers do not null-check the callback, unlike the request wrappers above. A null
        // callback fails with a NullPointerException when the first event arrives, not at
        // subscribe time.
        return m_comlib.apis().conversation().subscribeFileTransferAddedEvent(new ConversationAPI.EventFileTransferAddedCallback() {

            @Override
            public void onEventFileTransferAdded(FileTransferInfo file) {
                // No null guard here; the callback was captured when the subscription was made.
                callback.onEventFileTransferAdded(file);
            }
        });
    }
    
    /**
     * Subscribe to file transfer bundle progress event.
     * <p>
     * Triggers whenever the file bundle's progress changes.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFileTransferBundleProgressEvent(final EventFileTransferBundleProgressCallback callback) {
        // Each call creates a new wrapper, so subscribing the same callback twice produces two
        // subscriptions and two deliveries per event.
        return m_comlib.apis().conversation().subscribeFileTransferBundleProgressEvent(new ConversationAPI.EventFileTransferBundleProgressCallback() {
            
            @Override
            public void onEventFileTransferBundleProgress(int fileBundleId, long bytesTransferred, long totalBytes) {
                callback.onEventFileTransferBundleProgress(fileBundleId, bytesTransferred, totalBytes);
            }
        });
    }
    
    /**
     * Subscribe to file transfer bundle state changed event.
     * <p>
     * Triggers when the file bundle state changes.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFileTransferBundleStateChangedEvent(final EventFileTransferBundleStateChangedCallback callback)
    {
        // The returned EventSubscription is the only handle for unsubscribing. Losing it leaves
        // the wrapper registered.
        return m_comlib.apis().conversation().subscribeFileTransferBundleStateChangedEvent(new ConversationAPI.EventFileTransferBundleStateChangedCallback() {

            @Override
            public void onEventFileTransferBundleStateChanged(FileTransferBundle bundle) {
                callback.onEventFileTransferBundleStateChanged(bundle);
            }
        });
    }

    /**
     * Subscribe to file transfer progress event.
     * <p>
     * Triggers whenever the file's progress or status changes.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFileTransferProgressEvent(final EventFileTransferProgressCallback callback)
    {
    	// Carries the progress step and the encryption progress pair through unchanged, along with
    	// the byte counts.
    	return m_comlib.apis().conversation().subscribeFileTransferProgressEvent(new ConversationAPI.EventFileTransferProgressCallback() {

            @Override
            public void onEventFileTransferProgress(int fileId, long bytesTransferred, long totalBytes,
                                                    FileTransferDefinitions.FileTransferProgressStep progressStep,
                                                    Pair<Long, Long> encryptionProgress) {
                callback.onEventFileTransferProgress(fileId, bytesTransferred, totalBytes, progressStep, encryptionProgress);
            }
        });
    }
    
    /**
     * Subscribe to filtered file transfer added event.
     * <p>
     * Triggers when a file transfer has been added to the conversation history.
     *
     * @param callback     The callback to invoke
     * @param fileOwner    The file owner
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredFileTransferAddedEvent(final EventFileTransferAddedCallback callback,
                                                                     URI fileOwner) {

        // The filter on fileOwner is applied by the conversation API; this wrapper forwards every
        // event it receives.
        return m_comlib.apis().conversation().subscribeFilteredFileTransferAddedEvent(new ConversationAPI.EventFileTransferAddedCallback() {

            @Override
            public void onEventFileTransferAdded(FileTransferInfo file) {
                callback.onEventFileTransferAdded(file);
            }
        }, fileOwner);
    }
    
    /**
     * Subscribe to filtered file transfer bundle progress event.
     * <p>
     * Triggers whenever the file bundle's progress changes.
     *
     * @param callback     The callback to invoke
     * @param fileBundleId Entry id of the file bundle control history entry
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredFileTransferBundleProgressEvent(final EventFileTransferBundleProgressCallback callback,
                                                                              int fileBundleId)
    {
    	// The fileBundleId filter is handed to the conversation API. The inner parameter of the
    	// same name shadows it and carries the id of each event.
    	return m_comlib.apis().conversation().subscribeFilteredFileTransferBundleProgressEvent(new ConversationAPI.EventFileTransferBundleProgressCallback() {

    		@Override
    		public void onEventFileTransferBundleProgress(int fileBundleId, long bytesTransferred, long totalBytes)
    		{
    			callback.onEventFileTransferBundleProgress(fileBundleId, bytesTransferred, totalBytes);
    		}
    	}, fileBundleId);
    }
    
    /**
     * Subscribe to filtered file transfer bundle state changed event.
     * <p>
     * Triggers when the file bundle state changes.
     *
     * @param callback     The callback to invoke
     * @param fileOwner    File bundle owner
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredFileTransferBundleStateChangedEvent(final EventFileTransferBundleStateChangedCallback callback,
                                                                                  URI fileOwner)
    {
    	// Filtered by the bundle owner URI rather than by entry id.
    	return m_comlib.apis().conversation().subscribeFilteredFileTransferBundleStateChangedEvent(new ConversationAPI.EventFileTransferBundleStateChangedCallback() {

            @Override
            public void onEventFileTransferBundleStateChanged(FileTransferBundle fileBundle) {
                callback.onEventFileTransferBundleStateChanged(fileBundle);
            }
        }, fileOwner);
    }
    
    /**
     * Subscribe to filtered file transfer participant state event.
     * <p>
     * Triggers when a state of the participant has changed.
     *
     * @param callback     The callback to invoke
     * @param owner        Owner of the conversation
     * @param fileId       Entry id of the file control history entry
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredFileTransferParticipantStateEvent(final EventFileTransferParticipantStateUpdatedCallback callback,
                                                                                URI owner, int fileId)
    {
    	// Filters on both the owner and the fileId. The inner parameters shadow the filter values
    	// and carry each event's own owner and fileId.
    	return m_comlib.apis().conversation().subscribeFilteredFileTransferParticipantStateEvent(new ConversationAPI.EventFileTransferParticipantStateUpdatedCallback() {

            @Override
            public void onEventFileTransferParticipantStateUpdated(URI owner, int fileId, URI participant,
                                                                   FileTransferInfo.ParticipantState participantState) {
                callback.onEventFileTransferParticipantStateUpdated(owner, fileId, participant, participantState);
            }
        }, owner, fileId);
    }

    /**
     * Subscribe to filtered file transfer progress event.
     * <p>
     * Triggers whenever the file's progress changes.
     *
     * @param callback     The callback to invoke
     * @param fileId       Entry id of the file related to the conversation history entry
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredFileTransferProgressEvent(final EventFileTransferProgressCallback callback,
                                                                        int fileId)
    {

    	// The inner fileId shadows the filter argument; the value forwarded is the one from the
    	// event.
    	return m_comlib.apis().conversation().subscribeFilteredFileTransferProgressEvent(new ConversationAPI.EventFileTransferProgressCallback() {

            @Override
            public void onEventFileTransferProgress(int fileId, long bytesTransferred, long totalBytes,
                                                    FileTransferDefinitions.FileTransferProgressStep progressStep,
                                                    Pair<Long, Long> encryptionProgress) {
                callback.onEventFileTransferProgress(fileId, bytesTransferred, totalBytes, progressStep, encryptionProgress);
            }
        }, fileId);
    }
    
    /**
     * Subscribe to filtered incoming file transfer bundle event.
     * <p>
     * Triggers when a file bundle transfer is received.
     *
     * @param callback     The callback to invoke
     * @param fileOwner    Local party URI
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredIncomingFileTransferBundleEvent(final EventFileTransferBundleIncomingCallback callback,
                                                                             URI fileOwner)
    {
    	// The owner given here is the local party URI, not the remote sender.
    	return m_comlib.apis().conversation().subscribeFilteredIncomingFileTransferBundleEvent(new ConversationAPI.EventFileTransferBundleIncomingCallback() {

            @Override
            public void onEventIncomingFileTransferBundle(FileTransferBundle fileBundle, int fileBundleId) {
                callback.onEventIncomingFileTransferBundle(fileBundle, fileBundleId);
            }
        }, fileOwner);
    }
    
    /**
     * Subscribe to filtered incoming file transfer event.
     * <p>
     * Triggers when a file transfer is received.
     *
     * @param callback     The callback to invoke
     * @param fileOwner    Local party URI
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeFilteredIncomingFileTransferEvent(final EventFileTransferIncomingCallback callback,
                                                                        URI fileOwner)
    {
    	// Filtered counterpart of subscribeIncomingFileTransferEvent, limited to the given local
    	// party.
    	return m_comlib.apis().conversation().subscribeFilteredIncomingFileTransferEvent(new ConversationAPI.EventFileTransferIncomingCallback() {

            @Override
            public void onEventIncomingFileTransfer(FileTransferInfo file, int fileId) {
                callback.onEventIncomingFileTransfer(file, fileId);
            }
        }, fileOwner);
    }
    
    /**
     * Subscribe to incoming file transfer bundle event.
     * <p>
     * Triggers when a file bundle transfer is received.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeIncomingFileTransferBundleEvent(final EventFileTransferBundleIncomingCallback callback)
    {
        // Unfiltered; the callback receives bundles for every owner.
        return m_comlib.apis().conversation().subscribeIncomingFileTransferBundleEvent(new ConversationAPI.EventFileTransferBundleIncomingCallback() {

            @Override
            public void onEventIncomingFileTransferBundle(FileTransferBundle fileBundle, int fileBundleId) {
                callback.onEventIncomingFileTransferBundle(fileBundle, fileBundleId);
            }
        });
    }

    /**
     * Subscribe to incoming file transfer event.
     * <p>
     * Triggers when a file transfer is received.
     *
     * @param callback     The callback to invoke
     *
     * @return The subscription object to be used when unsubscribing from the notification
     */
    public EventSubscription subscribeIncomingFileTransferEvent(final EventFileTransferIncomingCallback callback)
    {
    	// Unfiltered; the callback receives incoming files for every owner.
    	return m_comlib.apis().conversation().subscribeIncomingFileTransferEvent(new ConversationAPI.EventFileTransferIncomingCallback() {

            @Override
            public void onEventIncomingFileTransfer(FileTransferInfo file, int fileId) {
                callback.onEventIncomingFileTransfer(file, fileId);
            }
        });
    }
    
    /**
     * Unsubscribe from a notification.
     *
     * @param subscription The subscription object used when subscribing to the notification
     */
    public void unsubscribe(EventSubscription subscription) {
    	// Works for any subscription returned above, filtered or not.
    	m_comlib.apis().conversation().unsubscribe(subscription);
    }
}
