package com.dortatra.wcl.api;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatDefinitions;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferBundle;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.Place;
import com.dortatra.wcl.ReplyMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.Date;
import java.util.List;

/**
 * This API allows for sending and receiving instant messages via SIMPLE or File Transfer via MSRP,
 * and can be fetched through {@link COMLib}.getConversationAPI()
 * <br> Messaging state is defined in {@link ChatDefinitions}
 * <p>
 * For call API see {@link CallAPI}
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class ConversationAPI {
    public ConversationAPI(COMLib a_comlib) {
        m_comlib = a_comlib;
    }

    /**
     * This callback is for the result of a ConversationAPI`sendMessage` or `deferMessage` operation.
     */
    public interface MessageCallback {
        /**
         * @param message The message instance.
         */
        void onMessage(ChatMessage message);
    }

    /**
     * This callback is for the result of a sending a list of files via ConversationAPI`sendBundle` operation.
     */
    public interface BundleCallback {
        /**
         * The bundle that was sent.
         * @param bundle The file bundle instance assigned by the system.
         */
        void onFileBundle(FileTransferBundle bundle);
    }

    /**
     * This callback is for the result of sending a file via ConversationAPI`sendFile` operation.
     */
    public interface FileCallback {
        /**
         * The file that was sent.
         * @param fileInfo The file instance assigned by the system.
         */
        void onFile(FileTransferInfo fileInfo);
    }

    /**
     * This callback is for the result of sending a location via ConversationAPI`sendLocation` operation.
     */
    public interface LocationCallback {
        /**
         * The location share that was sent.
         * @param location The location share instance assigned by the system.
         */
        void onLocation(Location location);
    }

    /**
     * This callback is for receiving the result of an accept or resume request for a file transfer.
     */
    public interface AcceptResumeCompletionCallback {
        /**
         * @param success True if the accept or resume succeeded, false otherwise.
         * @param fileId The ID of the file being accepted or resumed.
         */
        void onAcceptResumeCompletionCallback(boolean success, int fileId);
    }

    /**
     * This callback is for a list of messages.
     */
    public interface ListMessageCallback {
        /**
         * List of message instances assigned by the system.
         * @param messages List of ChatMessages that have been fetched from database.
         */
        void onMessageList(List<ChatMessage> messages);
    }
    /**
     * Callback is for the result of revoking a message.
     */
    public interface RevokeCallback {
        /**
         * Revoke message
         * @param status of message revoke
         */
        void onRevoke(boolean status);
    }

    // Events:

    /**
     * This callback is for the EventsAPI`EventFlashMessageAdded` event.
     */
    public interface EventFlashMessageAddedCallback {
        /**
         * The event for a flash message being added to the system.
         * @param message The message instance that contains all relevant reference.
         */
        void onEventFlashMessageAdded(ChatMessage message);
    }

    /**
     * This callback is for the EventsAPI`EventMessageAdded` event.
     */
    public interface EventMessageAddedCallback {
        /**
         * The event for a normal message being added to the system.
         * @param message The message instance that contains all relevant reference.
         */
        void onEventMessageAdded(ChatMessage message);
    }

    /**
     * This callback is for the EventsAPI`EventGroupMessageAdded` event.
     */
    public interface EventGroupMessageAddedCallback {
        /**
         * The event for a group chat message being added to the system.
         * @param message The message instance that contains all relevant reference.
         */
        void onEventGroupMessageAdded(GroupChatMessage message);
    }

    /**
     * This callback is for the EventsAPI`EventMessageUpdated` event.
     */
    public interface EventMessageUpdatedCallback {
        /**
         * The event for a message being updated in the system.
         * @param message The message instance that contains all relevant reference.
         */
        void onEventMessageUpdated(ChatMessage message);
    }

    /**
     * This callback is for the EventsAPI`EventSelfIsTyping` event.
     */
    public interface EventSelfIsTypingCallback {
        /**
         * This is the event that is representing when this client sends a message and sends a SIMPLE message with
         * the state of composing to other clients.
         * @param chatId The conversation URI that the activity is taking place on.
         * @param isTyping When this is true, it is starting a new conversation, and when this is false, the message it sends is the latest typing state composing.
         */
        void onEventSelfIsTyping(URI chatId, boolean isTyping);
    }

    /**
     * This callback is for the EventsAPI`EventUserIsTyping` event.
     */
    public interface EventUserIsTypingCallback {
        /**
         * This is the event that is representing when this client receives a message, and receives a SIMPLE message with
         * the typing state of composing.
         * @param userId The conversation URI that the activity is taking place on.
         * @param isTyping When this is received the typing status should be put into the latest state.
         */
        void onEventUserIsTyping(URI userId, boolean isTyping);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferAdded` event.
     */
    public interface EventFileTransferAddedCallback {
        /**
         * The event for a file transfer being added to the system. It applies only to file transfer initiated by the user.
         * @param fileInfo The file instance that contains all relevant reference.
         */
        void onEventFileTransferAdded(FileTransferInfo fileInfo);
    }

    /**
     * This callback is for the EventsAPI`EventIncomingFileTransfer` event.
     */
    public interface EventFileTransferIncomingCallback {
        /**
         * The event for an incoming file transfer being added to the system.
         * @param fileInfo The file instance that contains all relevant reference.
         * @param fileTransferFlags Declare if this incoming file transfer was Post-Call Content.
         */
        void onEventIncomingFileTransfer(FileTransferInfo fileInfo, int fileTransferFlags);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferChanged` event.
     */
    public interface EventFileTransferChangedCallback {
        /**
         * The event for the file transfer being reevaluated and returning ready to use state information.
         * @param fileInfo The file instance that was parsed.
         */
        void onEventFileTransferChanged(FileTransferInfo fileInfo);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferParticipantStateUpdated` event.
     */
    public interface EventFileTransferParticipantStateUpdatedCallback {
        /**
         * The event for the file transfer`s participant state updating and returning the new state
         * with information.
         * @param fileURI The file instance that was affected.
         * @param participantId The ID of the affected participant.
         * @param participantUri The participant`s URI
         * @param participantState The participant`s associated state.
         */
        void onEventFileTransferParticipantStateUpdated(URI fileURI, int participantId, URI participantUri, FileTransferInfo.ParticipantState participantState);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferProgress` event.
     */
    public interface EventFileTransferProgressCallback {
        /**
         * The progress of the incoming or outgoing file transfer.
         * @param fileId The ID of the affected file.
         * @param lastProgress The last progress notification.
         * @param currentProgress The current progress notification.
         * @param step The transfer`s current step, such as 'Started', 'In progress', or 'Finished'.
         * @param speed The transfer`s speed, measured per second.
         */
        void onEventFileTransferProgress(int fileId, long lastProgress, long currentProgress, FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> speed);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferStateChanged` event.
     */
    public interface EventFileTransferStateChangedCallback {
        /**
         * The user being involved in a file transfer`s state change and returning changed state with information.
         * @param chatId The chat ID where the file transfer is taking place.
         * @param fileId The file transfer that was changed, see FileTransferProgressStep for progress updates.
         * @param fileState The new file transfer state.
         * @param reasonCode An underlying reason code for the change in state, if applicable.
         */
        void onEventFileTransferStateChanged(URI chatId, int fileId, FileTransferInfo.State fileState, int reasonCode);
    }

    /**
     * This callback is for the EventsAPI`EventIncomingFileTransferBundle` event.
     */
    public interface EventFileTransferBundleIncomingCallback {
        /**
         * This event notifies when the system has received a new bundle of files from a user.
         * @param fileBundle The bundle information
         * @param receiptState If `Delivered`, it will also be sent over EventFileTransferBundleStateChanged.
         */
        void onEventIncomingFileTransferBundle(FileTransferBundle fileBundle, int receiptState);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferBundleStateChanged` event.
     */
    public interface EventFileTransferBundleStateChangedCallback {
        /**
         * The file bundle updating and returning the new state with information.
         * @param bundleInfo The bundle instance that was parsed.
         */
        void onEventFileTransferBundleStateChanged(FileTransferBundle bundleInfo);
    }

    /**
     * This callback is for the EventsAPI`EventFileTransferBundleProgress` event.
     */
    public interface EventFileTransferBundleProgressCallback {
        /**
         * The progress of the incoming or outgoing file bundle transfer.
         * @param bundleId The ID of the affected file.
         * @param lastProgress The last progress notification.
         * @param currentProgress The current progress notification.
         */
        void onEventFileTransferBundleProgress(int bundleId, long lastProgress, long currentProgress);
    }

    /**
     * This callback is for chatbot message events.
     */
    public interface EventChatbotMessageCallback {
        /**
         * This event is for when the notification of a new Chatbot message is received.
         * @param chatbotMessage The message to display to the user if applicable.
         */
        void onEventChatbotMessage(ChatbotMessage chatbotMessage);
    }

    /**
     * This callback is for the EventsAPI`EventChatStateChanged` event.
     */
    public interface EventChatStateChangedCallback {
        /**
         * The conversation`s state has changed for a msrp group conversation.
         * @param chatId The chatId that was changed
         * @param chatState The changed state of chat
         * @param reasonCode The state changes reason code (0, success, etc)
         */
        void onEventChatStateChanged(URI chatId, ChatDefinitions.ChatState chatState, int reasonCode );
    }

    /**
     * This callback is for location share participant state updates.
     */
    public interface EventLocationParticipantStateUpdatedCallback {
        /**
         * @param locationId The ID of the affected location share.
         * @param chatUri The conversation URI.
         * @param participantId The ID of the affected participant.
         * @param participantUri The participant`s URI.
         * @param participantState The participant`s associated state.
         */
        void onEventLocationParticipantStateUpdated(int locationId, URI chatUri, int participantId, URI participantUri,
                FileTransferInfo.ParticipantState participantState);
    }

    /**
     * This callback is for incoming location shares.
     */
    public interface EventIncomingLocationCallback {
        /**
         * @param filterFlags The filter flags of the subscription.
         * @param location The incoming location share.
         * @param locationFlags Flags of the incoming location share.
         */
        void onEventIncomingLocation(int filterFlags, Location location, int locationFlags);
    }

    /**
     * This callback is for location share progress.
     */
    public interface EventLocationProgressCallback {
        /**
         * @param filterFlags The filter flags of the subscription.
         * @param locationId The ID of the affected location share.
         * @param lastProgress The last progress notification.
         * @param currentProgress The current progress notification.
         */
        void onEventLocationProgress(int filterFlags, int locationId, long lastProgress, long currentProgress);
    }

    /**
     * This callback is for location share state changes.
     */
    public interface EventLocationStateChangedCallback {
        /**
         * @param filterFlags The filter flags of the subscription.
         * @param location The location share that was changed.
         */
        void onEventLocationStateChanged(int filterFlags, Location location);
    }

    /* API Methods: */

    /**
     * Send an Instant Message to a participant. Mediatype "text/plain" supports all image formats
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_mediaType The mediatype of the message.
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType) {
        // Fills in flags 0 and an empty feature tag. The chain then adds replaceLast false and a
        // null reply, so this ends in the eight-argument native sendMessage.
        sendMessage(a_callback, a_uri, a_text, a_mediaType, 0, "");
    } // sendMessage

    /**
     * Send an Instant Message to a participant in response to a chatbot
     * Mediatype "text/plain" supports all image formats
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The custom text message to send, empty if not using suggestionReplyData.
     * @param a_mediaType The mediatype of the message.
     * @param a_reply If replying, a reply object that has metadata to identify the suggestion being replied to, or null otherwise.
     * @note Mediatype has to be set for the reply suggestion over the default text
     */
    public void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType, ReplyMessage a_reply) {
        // Unlike the other overloads, this one passes the reply straight to the native call. The
        // flags are fixed at 0, the feature tag is empty and replaceLast is false, so a chatbot
        // reply cannot carry flags through this entry point.
        sendMessage(a_callback, a_uri, a_text, a_mediaType, 0, "", false, a_reply);
    } // sendMessage

    /**
     * Send an Instant Message to a chat (see getComposingList()) or to a single participant (see getUri()).
     * If the user cannot be a SIMPLE message recipient, an error is returned.
     *
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_mediaType The mediatype of the message.
     * @param a_flags A bit flag consisting of those defined in EventDefinitions.ChatFlags
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType, int a_flags) {
        // Only the feature tag is defaulted here, to an empty string. The caller's flags are kept
        // as given.
        this.sendMessage(a_callback, a_uri, a_text, a_mediaType, a_flags, "");
    } // sendMessage

    /**
     * Send an Instant Message to a chat (see getComposingList()) or to a single participant (see getUri()).
     * If the user cannot be a SIMPLE message recipient, an error is returned.
     *
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_mediaType The mediatype of the message.
     * @param a_flags A bit flag consisting of those defined in EventDefinitions.ChatFlags
     * @param a_rcsFeatureTag An RCS feature tag or arbitrary string to define this message as a type of custom rich media clip.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType, int a_flags, String a_rcsFeatureTag) {
        // replaceLast defaults to false, so a plain send never overwrites an earlier message that
        // has the same feature tag.
        sendMessage(a_callback, a_uri, a_text, a_mediaType, a_flags, a_rcsFeatureTag, false);
    }

    /**
     * Send an Instant Message to a chat (see getComposingList()) or to a single participant (see getUri()).
     * If the user cannot be a SIMPLE message recipient, an error is returned.
     *
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_mediaType The mediatype of the message.
     * @param a_flags A bit flag consisting of those defined in EventDefinitions.ChatFlags
     * @param a_rcsFeatureTag An RCS feature tag or arbitrary string to define this message as a type of custom rich media clip.
     * @param a_replaceLast If this message will overwrite last message with same rcsFeatureTag and be replaceLast type.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType, int a_flags, String a_rcsFeatureTag, boolean a_replaceLast) {
        // A null reply marks this as a normal message. Every non-reply overload reaches the native
        // sendMessage through this call.
        sendMessage(a_callback, a_uri, a_text, a_mediaType, a_flags, a_rcsFeatureTag, a_replaceLast, null);
    } // sendMessage

    /**
     * Defer sending a message at a scheduled time.
     *
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_scheduledTime The scheduled time to send the message at.
     * @param a_mediaType The mediatype of the message.
     * @param a_rcsFeatureTag An RCS feature tag or arbitrary string to define this message as a type of custom rich media clip.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public native void deferMessage(MessageCallback a_callback, URI a_uri, String a_text, Date a_scheduledTime, MediaType a_mediaType, String a_rcsFeatureTag);

    /**
     * Defer sending a message at a scheduled time.
     *
     * @param a_callback A callback to be returned with an updated result after sending.
     * @param a_uri The participant`s URI.
     * @param a_text The message to send.
     * @param a_scheduledTime The scheduled time to send the message at.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void deferMessage(MessageCallback a_callback, URI a_uri, String a_text, Date a_scheduledTime) {
        // Defaults the media type to "text/plain" and the feature tag to an empty string. This
        // matches what sendMessage uses for its own defaults.
        deferMessage(a_callback, a_uri, a_text, a_scheduledTime, new MediaType("text/plain"), "");
    } // deferMessage


    /**
     * REVOKE an instant message and pass in the uri, used to notify the other party that you just tried to revoke a message
     *
     * @param a_callback Method that will take in a RevokeCallback with success or failure and then handle it accordingly
     * @param a_entry_id Entry id and uri of the message
     */
    public native void revokeEntry(RevokeCallback a_callback, EntryId a_entry_id);

    /**
     * Send a message from the USER that says whether they are composing a message, paused while composing, or have stopped composing.
     *
     * @param a_uri The conversation URI for the state to be set. This should be found through searching getConversationList()`s getSearchUri() which provides the conversation`s URI.
     * @param a_isComposing If the user is starting a new conversation/message this should be true, otherwise this should be false.
     */
    public native void sendIsTyping(URI a_uri, boolean a_isComposing);

    /**
     * Ignores a warning for the given URI.
     *
     * @param a_uri The URI the warning belongs to.
     */
    public native void ignoreWarning(URI a_uri);

    /**
     * When you acquire a message, see `EventDefinitions.EventMessageAdded`, you can also check the original sender/s state/s into a list for viewing with `getChatState`.
     *
     * @param a_callback Once the messages are loaded from the database this will return a list of ChatMessages, that can be utilized for a Chat view`s messages.
     * @param a_messageIds This is a list if message ids that belong in the specified conversation.
     */
    public native void loadChatMessages(ListMessageCallback a_callback, List<Integer> a_messageIds);

    /**
     * This sets the flag for a message, to notify the sender that `message displayed` is viewable in the headers.
     *
     * @param a_messageId The ID of the message that is being viewed for a user.
     */
    public native void setDisplayed(EntryId a_messageId);

    /* FILE TRANSFER API METHODS */

    /**
     * Sends a file via MSRP with a FileData, which instructs the system to create a copy of the file to the conversation`s database and is transmitted
     * over MSRP.
     *
     * @param a_callback Once sending the file was completed, a FileInfo object will be returned so that the Chat View can utilize this object for display.
     * @param a_uri The URI for the messaging conversation is specified, otherwise a single participant can be specified for a 1-1 call.
     * @param a_fileData Describes the image format, size, and file path for sending it.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendFile(FileCallback a_callback, URI a_uri, FileData a_fileData) {
        // FT_TECH_NONE is passed as the technology. The callback, URI and file data go unchanged
        // to the native four-argument sendFile.
        this.sendFile(a_callback, a_uri, a_fileData, FileTransferInfo.Tech.FT_TECH_NONE);
    } // sendFile

    /**
     * Sends a bundle, can be used for sending multiple images at a time to a user or group chat.
     *
     * @param a_callback Once sending the file was completed, a FileTransferBundle object will be returned so that the Chat View can utilize this object for display.
     * @param a_uri The URI for the messaging conversation is specified, otherwise a single participant can be specified for a 1-1 call.
     * @param a_fileData Each of the files that can be added into a bundle is specified with their format, size, and filepath information.
     *
     * @note Both a msrp participant`s URI and a sip participant`s URI can be used for a_uri.
     */
    public void sendBundle(BundleCallback a_callback, URI a_uri, List<FileData> a_fileData) {
        // Uses the same FT_TECH_NONE default as sendFile. The list is passed on as is, so an empty
        // or null list is handled only by the native side.
        this.sendBundle(a_callback, a_uri, a_fileData, FileTransferInfo.Tech.FT_TECH_NONE);
    } // sendBundle

    /**
     * Gets information for a file transfer.
     *
     * @param a_callback A callback with the completed FileInfo.
     * @param a_fileId The ID for the file that is being parsed.
     */
    public native void getFileTransferInfo(FileCallback a_callback, int a_fileId);

    /**
     * Accepts a file transfer for a URI that corresponds to the fileID.
     *
     * @param a_fileId The ID for the file that is being accepted, corresponding with fileInteractionId acquired via the event: `EventFileTransferAdded` or another similar event.
     *
     * @note This will be used for resuming and downloading auto-downloaded images, see the stateChanged event in EventsAPI for tracking.
     */
    public void acceptFile(int a_fileId) {
        // Passes a null target directory. This routes through the deprecated two-argument overload
        // and then the native call with a null callback, so the caller never learns whether the
        // accept succeeded.
        this.acceptFile(a_fileId, null);
    } // acceptFile

    /**
     * Accepts a file transfer for a URI that corresponds to the fileID.
     *
     * @param a_fileId The ID for the file that is being accepted, corresponding with fileInteractionId acquired via the event: `EventFileTransferAdded` or another similar event.
     * @param a_targetDirectory If specified, the file will be saved to a custom directory.
     *
     * @note This will be used for resuming and downloading auto-downloaded images, see the stateChanged event in EventsAPI for tracking.
     */
    @Deprecated
    public void acceptFile(int a_fileId, FileStorePath a_targetDirectory) {
        // A null completion callback means no success or failure is reported back. Use the
        // three-argument overload when the outcome matters.
        this.acceptFile(a_fileId, a_targetDirectory, null);
    } // acceptFile

    /**
     * Reject file transfer.
     * @param a_fileId The ID for the file to reject.
     */
    public native void rejectFile(int a_fileId);

    /**
     * Resumes a previously accepted file transfer for a URI that corresponds to the fileID.
     *
     * @param a_fileId The ID for the file that is being accepted, corresponding with fileInteractionId acquired via the event: `EventFileTransferAdded` or another similar event.
     *
     * @note This will be used for resumed and downloading auto-downloaded images, see the stateChanged event in EventsAPI for tracking.
    */
    @Deprecated
    public void resumeFile(int a_fileId) {
        // Also passes a null completion callback. The result of the resume can only be observed
        // through the file transfer state events.
        this.resumeFile(a_fileId, null);
    } // resumeFile

    /**
     * Cancels an active or complete file. This will cancel the file transfer process.
     * @param a_fileId The ID for the file that is being cancelled, corresponding with fileInteractionId acquired via the event: `EventFileTransferAdded` or another similar event.
     */
    public native void cancelFile(int a_fileId);

    /**
     * Resends a message with no flags.
     * @param a_fileId The ID of the entry to resend.
     */
    public void resendMessage(int a_fileId) {
        // Resends with 0 as the second argument, the value the Javadoc above describes as no
        // flags.
        resendMessage(a_fileId, 0);
    } // resendMessage

    /**
     * Retry the active or complete file. This will retry the file transfer process that has been cancelled or failed.
     * @param a_fileId The ID of the entry to resend.
     * @param a_rcsFeatureTag   Additional resend value passed to the native layer.
     */
    public native void resendMessage(int a_fileId, int a_rcsFeatureTag);

    /**
     * Gets a location share.
     * @param a_callback A callback with the loaded location share.
     * @param a_messageId The ID of the location share.
     */
    public native void getLocationShare(LocationCallback a_callback, int a_messageId);

    /**
     * Accepts an incoming file
     * @param a_fileTransferId The incoming file transfer that we`re accepting
     * @param a_path If specified, the file will be saved to a custom directory.
     * @param a_callback The error or success status of the operation.
     */
    public native void acceptFile(int a_fileTransferId, FileStorePath a_path, AcceptResumeCompletionCallback a_callback);

    /**
     * Resumes an incoming file
     * @param a_fileTransferId The incoming file transfer that we`re resuming
     * @param a_callback The error or success status of the operation.
     */
    public native void resumeFile(int a_fileTransferId, AcceptResumeCompletionCallback a_callback);


    /* API Events */

    /**
     * This event is for when a chatbot message is updated.
     * @param a_callback The callback to notify with the updated chatbot message.
     */
    public native EventSubscription subscribeChatbotMessageUpdatedEvent(final EventChatbotMessageCallback a_callback);
    // This overload takes a chatbot URI in addition to the callback. Like every subscribe method,
    // it returns an EventSubscription that must be passed to unsubscribe to stop notifications.
    public native EventSubscription subscribeFilteredChatbotMessageUpdatedEvent(final EventChatbotMessageCallback a_callback, URI a_chatbotUri);

    /**
     * This event is for when the notification of a new flash message is received for a flash SMS.
     * @param a_callback ChatMessage object with contents of the flash message.
     */
    public native EventSubscription subscribeEventFlashMessageAdded(final EventFlashMessageAddedCallback a_callback);

    /**
     * The event for a message being updated in the system.
     * @param a_callback ChatMessage object with contents of the updated message.
     */
    public native EventSubscription subscribeEventMessageUpdated(final EventMessageUpdatedCallback a_callback);

    /**
     * The filtered event for a message being updated in the system.
     * @param a_callback ChatMessage object with contents of the updated message.
     */
    public native EventSubscription subscribeFilteredEventMessageUpdated(final EventMessageUpdatedCallback a_callback, URI a_chatUri);

    /**
     * This is the event that is representing when this client receives a message, and receives a SIMPLE message with
     * the typing state of composing.
     * @param a_callback The conversation URI that the activity is taking place on, in addtion to When this is received the typing status should be put into the latest state.
     */
    public native EventSubscription subscribeEventUserIsTyping(final EventUserIsTypingCallback a_callback);
    // Same callback type as subscribeEventUserIsTyping, plus a URI argument.
    public native EventSubscription subscribeFilteredEventUserIsTyping(final EventUserIsTypingCallback a_callback, URI a_uri);

    /**
     * This is the event that is representing when this client sends a message and sends a SIMPLE message with
     * the state of composing to other clients.
     * @param a_callback When this is true, it is starting a new conversation, and when this is false, the message it sends is the latest typing state composing, as well as get the conversation URI.
     */
    public native EventSubscription subscribeEventSelfIsTyping(EventSelfIsTypingCallback a_callback);
    // Same callback type as subscribeEventSelfIsTyping, plus a URI argument.
    public native EventSubscription subscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback a_callback, URI a_uri);

    /**
     * This event is for a file transfer being added to the system.
     * @param a_callback FileTransferInfo object with contents of the file`s addressing information.
     */
    public native EventSubscription subscribeFileTransferAddedEvent(EventFileTransferAddedCallback a_callback);
    // Same callback type as subscribeFileTransferAddedEvent, plus a URI argument.
    public native EventSubscription subscribeFilteredFileTransferAddedEvent(EventFileTransferAddedCallback a_callback, URI a_uri);

    /**
     * The event for an incoming file transfer being added to the system.
     * @param a_callback New incoming file, with all file information assigned.
     */
    public native EventSubscription subscribeIncomingFileTransferEvent(EventFileTransferIncomingCallback a_callback);
    // Same callback type as subscribeIncomingFileTransferEvent, plus a URI argument.
    public native EventSubscription subscribeFilteredIncomingFileTransferEvent(EventFileTransferIncomingCallback a_callback, URI a_uri);

    /**
     * The API could not determine the information needed to transfer a file.
     * Retry with `getFileTransferInfo` if needed, see `ConversationAPI` for more information.
     * @param a_callback A callback that will be invoked if the file transfer changes
     */
    public native EventSubscription subscribeFileTransferChangedEvent(@NonNull EventFileTransferChangedCallback a_callback);
    // The callback is declared @NonNull here, just as in the unfiltered variant.
    public native EventSubscription subscribeFilteredFileTransferChangedEvent(@NonNull EventFileTransferChangedCallback a_callback, URI a_uri);

    /**
     * The event for the file transfer`s state being changed and returning the new state with information.
     * @param a_callback The chat ID where the file transfer is taking place, the File transfer that was changed, and the new file transfer state, and the failure reason
     */
    public native EventSubscription subscribeFileTransferStateChangedEvent(EventFileTransferStateChangedCallback a_callback);
    // Same callback type as subscribeFileTransferStateChangedEvent, plus a URI argument.
    public native EventSubscription subscribeFilteredFileTransferStateChangedEvent(EventFileTransferStateChangedCallback a_callback, URI a_uri);

    /**
     * The event for the file transfer`s participant state updating and returning the new state
     * with information.
     * @param a_callback The file URI that was affected, The affected participant, The participant`s URI, The participant`s associated state.
     */
    public native EventSubscription subscribeFilteredFileTransferParticipantStateEvent(EventFileTransferParticipantStateUpdatedCallback a_callback, URI a_uri, int a_fileId);

    /**
     * The progress of the incoming or outgoing file transfer.
     * @param a_callback The affected file, The last progress notification, The current progress notification, The transfer`s current step, such as `Started`, `Intransit`, and the transfer`s speed.
     */
    public native EventSubscription subscribeFileTransferProgressEvent(EventFileTransferProgressCallback a_callback);
    // This variant takes a file ID rather than a URI. This matches the fileId field reported in
    // progress events.
    public native EventSubscription subscribeFilteredFileTransferProgressEvent(EventFileTransferProgressCallback a_callback, int a_fileId);

    /**
     * The file bundle updating and returning the new state with information
     * @param a_callback The callback to notify with the changed bundle.
     */
    public native EventSubscription subscribeFileTransferBundleStateChangedEvent(EventFileTransferBundleStateChangedCallback a_callback);
    // Same callback type as the bundle state event, plus a URI argument.
    public native EventSubscription subscribeFilteredFileTransferBundleStateChangedEvent(EventFileTransferBundleStateChangedCallback a_callback, URI a_uri);

    /**
     * This notifies when the system has received a new bundle of files from a user.
     * @param a_callback information regarding the bundle`s addressing/receipt.
     */
    public native EventSubscription subscribeIncomingFileTransferBundleEvent(EventFileTransferBundleIncomingCallback a_callback);
    // Takes a chat URI in addition to the callback, matching the unfiltered incoming bundle
    // subscription.
    public native EventSubscription subscribeFilteredIncomingFileTransferBundleEvent(EventFileTransferBundleIncomingCallback callback, URI chatId);

    /**
     * The progress of the incoming or outgoing file bundle transfer.
     * @param a_callback The affected file, The last progress notification, The current progress notification
     */
    public native EventSubscription subscribeFileTransferBundleProgressEvent(EventFileTransferBundleProgressCallback a_callback);
    // This variant takes a bundle ID rather than a URI, like the file progress variant.
    public native EventSubscription subscribeFilteredFileTransferBundleProgressEvent(EventFileTransferBundleProgressCallback a_callback, int a_bundleId);

    /**
     * The event for the conversation`s state being changed and returning the associated state information.
     * @param a_callback The chatId that was changed, The changed state of chat and state changes reason code (0, success, etc)
     */
    public native EventSubscription subscribeEventChatStateChanged(EventChatStateChangedCallback a_callback);
    // Same callback type as subscribeEventChatStateChanged, plus a chat ID.
    public native EventSubscription subscribeFilteredEventChatStateChanged(EventChatStateChangedCallback a_callback, URI a_chatId);

    /**
     * This event is for a group message being added to the system for a msrp group message.
     * @param a_callback The callback to notify with the added group message.
     */
    public native EventSubscription subscribeEventGroupMessageAdded(EventGroupMessageAddedCallback a_callback);
    public native EventSubscription subscribeFilteredEventGroupMessageAdded(EventGroupMessageAddedCallback a_callback, URI a_chatUri);

    // Subscribes to normal (non-group) message additions. Group messages use
    // subscribeEventGroupMessageAdded instead.
    public native EventSubscription subscribeEventMessageAdded(EventMessageAddedCallback a_callback);
    // Same callback type as subscribeEventMessageAdded, plus a chat URI.
    public native EventSubscription subscribeFilteredEventMessageAdded(EventMessageAddedCallback a_callback, URI a_chatUri);

    // Reports incoming chatbot messages through the same callback type as the chatbot updated
    // event. Use a distinct callback instance to tell the two apart.
    public native EventSubscription subscribeIncomingChatbotMessageEvent(EventChatbotMessageCallback a_callback);
    public native EventSubscription subscribeFilteredIncomingChatbotMessageEvent(EventChatbotMessageCallback a_callback, URI uri);

    // Location subscriptions take filter flags, and those flags are echoed back to the callback as
    // filterFlags.
    public native EventSubscription subscribeIncomingLocationEvent(EventIncomingLocationCallback a_Callback, int a_filterFlags);
    public native EventSubscription subscribeIncomingLocationEventByURI(EventIncomingLocationCallback a_callback, int a_filterFlags, URI a_remoteUri);
    public native EventSubscription subscribeLocationProgressEvent(EventLocationProgressCallback a_callback, int a_filterFlags);
    // Note the argument order: the location ID comes before the filter flags here. The two are
    // both ints, so swapping them compiles silently.
    public native EventSubscription subscribeLocationProgressEventById(EventLocationProgressCallback a_callback, int locationId, int a_filterFlags);
    public native EventSubscription subscribeLocationStateChangedEvent(EventLocationStateChangedCallback a_callback, int a_filterFlags);
    public native EventSubscription subscribeLocationStateChangedEventByURI(EventLocationStateChangedCallback a_callback, int a_filterFlags, URI a_remoteUri);
    // The only location subscription that takes both a location ID and a participant ID.
    public native EventSubscription subscribeFilteredLocationParticipantStateEvent(EventLocationParticipantStateUpdatedCallback a_callback, int a_locationId, URI a_uri, int a_participantId);

    // Releases a subscription returned by any subscribe method of this class.
    public native void unsubscribe(EventSubscription a_sub);


    // The native target of the three-argument sendBundle overload.
    public native void sendBundle(BundleCallback a_callback, URI a_uri, List<FileData> a_fileData, FileTransferInfo.Tech a_tech);

    // The native target of the three-argument sendFile overload.
    public native void sendFile(FileCallback a_callback, URI a_uri, FileData a_fileData, FileTransferInfo.Tech a_tech);

    // Every sendMessage overload ends here. Overloads without a reply pass null, and overloads
    // without a feature tag pass an empty string.
    public native void sendMessage(MessageCallback a_callback, URI a_uri, String a_text, MediaType a_mediaType, int a_flags, String a_rcsFeatureTag, boolean a_replaceLast, ReplyMessage a_replyMessage);

    // The native target of the three-argument sendLocation, which defaults the technology to
    // FT_TECH_NONE.
    public native void sendLocation(LocationCallback a_callback, URI a_uri, Location a_location, FileTransferInfo.Tech a_tech);

    public void sendLocation(LocationCallback a_callback, URI a_uri, Location a_location) {
        sendLocation(a_callback, a_uri, a_location, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    // Sends a place using the given feature tag and technology.
    public native void sendPlace(LocationCallback a_callback, URI a_uri, Place a_place, String a_rcsFeatureTag, FileTransferInfo.Tech a_tech);

    public void sendPlace(LocationCallback a_callback, URI a_uri, Place a_place) {
        // Unlike sendMessage, which defaults the feature tag to an empty string, this passes a
        // null feature tag.
        sendPlace(a_callback, a_uri, a_place, null, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    private COMLib m_comlib;
} // ConversationAPI
