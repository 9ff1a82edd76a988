package com.dortatra.wcl.api;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.GroupChatParticipantsBundle;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReplyMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This class contains group chat-related methods.
 */
public class GroupChatAPI {

    //* Last update info
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProfileUpdatedInfo {
        /**
         * Bit flags for setProfile's profileUpdatedInfo; they can be combined with bitwise OR.
         * SOURCE retention means the annotation is only a compile-time hint, and any int is
         * accepted at run time.
         */
        int NONE        = 0x00;
        int SUBJECT     = 0x01;
        int PICTURE     = 0x02;
        /**
         * Equals 0x03, that is SUBJECT (0x01) | PICTURE (0x02).
         */
        int BOTH        = (SUBJECT | PICTURE);
    }

    /**
     * Maps each unfiltered callback to the native subscription id it got at subscribe time. The id
     * is the only handle the native unsubscribe accepts, so an entry must stay until it is
     * unsubscribed. Each map also serves as the lock for its own event type.
     */
    private HashMap<EventGroupChatUpdatedCallback, Long> eventGroupChatUpdatedSubscriptions = new HashMap<EventGroupChatUpdatedCallback, Long>();
    private HashMap<EventGroupChatParticipantsUpdatedCallback, Long> eventGroupChatParticipantsUpdatedSubscriptions = new HashMap<EventGroupChatParticipantsUpdatedCallback, Long>();
    private HashMap<EventGroupChatMessageAddedCallback, Long> eventGroupChatMessageAddedSubscriptions = new HashMap<EventGroupChatMessageAddedCallback, Long>();
    private HashMap<EventGroupChatMessageUpdatedCallback, Long> eventGroupChatMessageUpdatedSubscriptions = new HashMap<EventGroupChatMessageUpdatedCallback, Long>();
    private HashMap<EventSelfIsTypingCallback, Long> eventSelfIsTypingSubscriptions = new HashMap<EventSelfIsTypingCallback, Long>();
    private HashMap<EventParticipantIsTypingCallback, Long> eventParticipantIsTypingSubscriptions = new HashMap<EventParticipantIsTypingCallback, Long>();
    private HashMap<EventGroupChatInfoAddedCallback, Long> eventGroupChatInfoAddedSubscriptions = new HashMap<EventGroupChatInfoAddedCallback, Long>();

    /**
     * Filtered subscriptions are kept apart from the unfiltered maps. A callback can be subscribed
     * both with and without a filter, and the two are unsubscribed separately.
     */
    private FilteredEventCallbackCollection<EventGroupChatUpdatedCallback, URI, Void> filteredEventGroupChatUpdatedSubscriptions = new FilteredEventCallbackCollection<EventGroupChatUpdatedCallback, URI, Void>();
    private FilteredEventCallbackCollection<EventGroupChatParticipantsUpdatedCallback, URI, Void> filteredEventGroupChatParticipantsUpdatedSubscriptions = new FilteredEventCallbackCollection<EventGroupChatParticipantsUpdatedCallback, URI, Void>();
    private FilteredEventCallbackCollection<EventGroupChatMessageAddedCallback, URI, Void> filteredEventGroupChatMessageAddedSubscriptions = new FilteredEventCallbackCollection<EventGroupChatMessageAddedCallback, URI, Void>();
    private FilteredEventCallbackCollection<EventGroupChatMessageUpdatedCallback, URI, Void> filteredEventGroupChatMessageUpdatedSubscriptions = new FilteredEventCallbackCollection<EventGroupChatMessageUpdatedCallback, URI, Void>();
    /**
     * The third type parameter is Integer here because this event is filtered by message ID as
     * well as by URI. The other filtered collections use Void, so they have no extra key.
     */
    private FilteredEventCallbackCollection<EventGroupChatMessageParticipantStateUpdatedCallback, URI, Integer> filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions = new FilteredEventCallbackCollection<>();
    private FilteredEventCallbackCollection<EventSelfIsTypingCallback, URI, Void> filteredEventSelfIsTypingSubscriptions = new FilteredEventCallbackCollection<EventSelfIsTypingCallback, URI, Void>();
    private FilteredEventCallbackCollection<EventParticipantIsTypingCallback, URI, Void> filteredEventParticipantIsTypingSubscriptions = new FilteredEventCallbackCollection<EventParticipantIsTypingCallback, URI, Void>();

    /**
     * Kept from construction; nothing shown reads it on the Java side.
     */
    private COMLib m_comlib;

    /**
     * The callback interface for {@link GroupChatAPI#leaveGroupChat(GroupChatLeaveCallback, URI) leaveGroupChat}
     * and {@link GroupChatAPI#rejectGroupChat(GroupChatLeaveCallback, URI) rejectGroupChat}.
     */
    public interface GroupChatLeaveCallback {
        /**
         * Indicates the success of the corresponding request.
         *
         * @param success
         * 		{@code true} if the request succeeded;
         *      {@code false} otherwise
         */
        void onGroupChatLeft(boolean success);
    }

    /**
     * The callback interface for {@link GroupChatAPI#sendMessage(SendMessageCallback, URI, byte[], MediaType) sendMessage}.
     */
    public interface SendMessageCallback {
        /**
         * Returns the {@link GroupChatMessage GroupChatMessage} object asociated with the corresponding
         * {@link GroupChatAPI#sendMessage(SendMessageCallback, URI, byte[], MediaType) sendMessage} request.
         *
         * @param groupChatMessage
         * 		The {@link GroupChatMessage GroupChatMessage} object
         */
        void onMessageSent(GroupChatMessage groupChatMessage);
    }

    /**
     * Receives the resulting GroupChatInfo for createGroupChat, startGroupChat and setProfile.
     */
    public interface GroupChatUpdatedCallback {
        void onGroupChatUpdated(GroupChatInfo groupChatInfo);
    }

    /**
     * The callback interface for a various group chat-related requests.
     */
    public interface GroupChatsInfoCallback {
        /**
         * Gets the list of {@link GroupChatInfo GroupChatInfo} objects.
         *
         * @param groupChatInfos
         * 		The list of {@link GroupChatInfo GroupChatInfo} objects
         */
        void onGroupChatInfos(List<GroupChatInfo> groupChatInfos);
    }

    public interface EventGroupChatUpdatedCallback {
        void onEventGroupChatUpdated(GroupChatInfo groupChatInfo);
    }

    public interface EventGroupChatParticipantsUpdatedCallback {
        void onEventGroupChatParticipantsUpdated(URI eventGroupChatUri, GroupChatParticipantsBundle groupChatParticipantsBundle);
    }

    public interface EventGroupChatMessageAddedCallback {
        void onEventGroupChatMessageAdded(URI eventGroupChatUri, GroupChatMessage groupChatMessage);
    }

    public interface EventGroupChatMessageUpdatedCallback {
        void onEventGroupChatMessageUpdated(URI eventGroupChatUri, GroupChatMessage groupChatMessage);
    }

    public interface EventSelfIsTypingCallback {
        void onEventSelfIsTyping(URI eventGroupChatUri, boolean isTyping);
    }

    public interface EventParticipantIsTypingCallback {
        void onEventParticipantIsTyping(URI eventGroupChatUri, URI eventParticipantUri, boolean isTyping);
    }

    public interface EventGroupChatInfoAddedCallback {
        void onEventGroupChatInfoAdded(GroupChatInfo groupChatInfo);
    }

    /**
     * The message ID passed here is the one the filtered subscription was registered with,
     * together with the chat URI.
     */
    public interface EventGroupChatMessageParticipantStateUpdatedCallback {
        void onEventGroupChatMessageParticipantStateUpdated(URI eventGroupChatUri, int eventGroupChatMessageId, URI eventParticipantUri, GroupChatMessage.ParticipantState eventParticipantState);
    }

    /**
     * Holds one Boolean per requested URI, as for setAdmins, so callers should check each entry
     * rather than assume all succeeded or all failed.
     */
    public interface GroupChatParticipantsActionCallback {
        void onGroupChatParticipantsAction(HashMap<URI, Boolean> resultMap);
    }

    public interface GroupChatParticipantActionCallback {
        void onGroupChatParticipantAction(boolean success);
    }

    public interface GroupChatMessageCallback {
        void onGroupChatMessage(GroupChatMessage groupChatMessage);
    }

    public interface GroupChatInfoCallback {
        void onGroupChatInfo(GroupChatInfo groupChatInfo);
    }

    /**
     * Accepts the group chat.
     *
     * @param chatUri
     *     The group chat URI
     */
    public native void acceptGroupChat(URI chatUri);

    /**
     * Creates a new group chat.
     *
     * @param callback
     * 		An object to be notified of the created group chat
     * @param type
     * 		The {@link GroupChatInfo.GroupChatType GroupChatInfo.GroupChatType} of the new group chat
     * @param participantNicknames
     *      The URIs of the group chat participants
     * @param picture
     *      The initial group chat picture
    * @param name
     * 		The nickname for group chat
     */
    public native void createGroupChat(GroupChatUpdatedCallback callback,
                                       GroupChatInfo.GroupChatType type,
                                       Set<URI> participantNicknames,
                                       byte[] picture,
                                       String name);

    /**
     * Creates a new group chat.
     *
     * @param callback
     * 		An object to be notified of the created group chat
     * @param type
     * 		The {@link GroupChatInfo.GroupChatType GroupChatInfo.GroupChatType} of the new group chat
     * @param participantNicknames
     *      The URIs of the group chat participants
     * @param picture
     *      The initial group chat picture
     */
    public void createGroupChat(GroupChatUpdatedCallback callback,
                                GroupChatInfo.GroupChatType type,
                                Set<URI> participantNicknames,
                                byte[] picture) {
        // An empty name stands for "no name" in this overload, unlike startGroupChat, which also
        // passes a null fileStorePath.
        createGroupChat(callback, type, participantNicknames, picture, "");
    }

    /**
     * Gets the list of administered group chats
     *
     * @param callback
     * 		The group chat information
     */
    public native void getAdministeredGroupChats(GroupChatsInfoCallback callback);

    /**
     * Gets a group chat that contains the passed participants.
     *
     * @param callback
     * 		The group chat information
     * @param type
     * 		The type of group chat that will be created if needed
     * @param participantUris
     * 		The participants that should be part of the created or searched group chat
     */
    public native void getGroupChatInfo(GroupChatInfoCallback callback, GroupChatInfo.GroupChatType type, Set<URI> participantUris);

    /**
     * Gets a group chat that contains the passed participants.
     *
     * @param callback
     * 		The group chat information
     * @param type
     * 		The type of group chat that will be created if needed
     * @param participantUris
     * 		The participants that should be part of the created or searched group chat
     * @param name
     * 		The group name of the created group chat
     */
    public native void getGroupChatInfo(GroupChatInfoCallback callback,
                                        GroupChatInfo.GroupChatType type,
                                        Set<URI> participantUris,
                                        String name);

    /**
     * Gets the current group chat information for a specific group chat.
     *
     * @param callback
     * 		The group chat information
     * @param groupChatUri
     * 		The group chat URI
     * @param allInfo
     * 		A {@code boolean} to indicate if individual information of each participant in the group chat should be retrieved
     */
    public native void getGroupChatInfo(GroupChatInfoCallback callback, URI groupChatUri, boolean allInfo);

    /**
     * Requests the group chat message with the corresponding ID.
     *
     * @param callback
     * 		An object to receive the specified {@link GroupChatMessage GroupChatMessage}
     * @param chatId
     * 		The URI of the corresponding group chat
     * @param messageIds
     * 		The ID of the message on the corresponding chat
     */
    public native void getGroupChatMessage(GroupChatAPI.GroupChatMessageCallback callback, URI chatId, int messageIds);

    /**
     * Gets the group chats that the requested user is a participant of
     *
     * @param callback
     * 		The group chat information
     * @param participantUri
     * 		The participant URI
     */
    public void getGroupChatsWithParticipant(GroupChatsInfoCallback callback, URI participantUri) {
        // Wraps the single URI in a one-element list so that a single lookup and a
        // multi-participant lookup share the same native path.
        ArrayList<URI> participantUris = new ArrayList<>();
        participantUris.add(participantUri);
        getGroupChatsWithParticipants(callback, participantUris);
    }

    /**
     * Gets the group chats that the requested users are participants of
     *
     * @param callback
     * 		The group chat information
     * @param participantUris
     * 		The participant URIs
     */
    public native void getGroupChatsWithParticipants(GroupChatsInfoCallback callback, List<URI> participantUris);

    /**
     * A helper method to get the "Is Typing" state for a specific group chat participant.
     *
     * @param groupChatUri
     *        The group chat URI
     * @param participantUri
     *        The corresponding participant URI
     *
     * @return
     *        The "Is Typing" state for the corresponding group chat participant
     *        <br>{@code true} if the specified group chat participant is typing
     *        <br>{@code false} otherwise
     */
    public native boolean getParticipantIsTyping(URI groupChatUri, URI participantUri);

    /**
     * Invites participants to a group chat.
     *
     * @param callback
     * 		An object to be notified of the success of the request
     * @param groupChatUri
     * 		The group chat URI
     * @param participantUris
     * 		The list of participant URIs to which the invitation is sent
     */
    public native void inviteParticipants(GroupChatParticipantActionCallback callback, URI groupChatUri, List<URI> participantUris);

    /**
     * Leaves the group chat.
     *
     * @param callback
     *     An object to be notified of the success of the request of leaving the group chat
     * @param chatUri
     *     The URI of the group chat to leave
     */
    public native void leaveGroupChat(GroupChatLeaveCallback callback, URI chatUri);

    /**
     * Rejects the group chat.
     *
     * @param callback
     *     An object to be notified of the success of the request of rejecting the group chat
     * @param chatUri
     *     The URI of the group chat to reject
     */
    public native void rejectGroupChat(GroupChatLeaveCallback callback, URI chatUri);

    /**
     * Rejects the group chat.
     *
     * @param chatUri
     *     The URI of the group chat to reject
     */
    @Deprecated
    public void rejectGroupChat(URI chatUri) {
        // Passes a null callback, so the caller gets no success or failure notice for the reject.
        rejectGroupChat(null, chatUri);
    }

    /**
     * Removes participants from a group chat.
     *
     * @param callback
     * 		An object to be notified of the success of the request
     * @param groupChatUri
     * 		The group chat URI
     * @param participantUris
     * 		The list of participant URIs to remove
     */
    public native void removeParticipants(GroupChatParticipantActionCallback callback, URI groupChatUri, List<URI> participantUris);

    /**
     * Resends a group chat message.
     *
     * @param messageId
     *     The ID of the message to resend
     * @param options
     *     The options for the given message.
     */
    public native void resendMessage(int messageId, int options);

    /**
     * Resends a group chat message without options.
     *
     * @param messageId
     *     The ID of the message to resend
     */
    public void resendMessage(int messageId) {
        // Zero means no options, the same default the shorter sendMessage overloads use.
        resendMessage(messageId, 0);
    }

    /**
     * Sends the "Is Typing" state of the current user to a group chat.
     *
     * @param groupChatUri
     * 		The group chat URI
     * @param isTyping
     * 		{@code true} to indicate that the current user is typing
     *      {@code false} to indicate that the current user is not typing
     */
    public native void sendIsTyping(URI groupChatUri, boolean isTyping);

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param multipart
     *     The message payload
     * @param mediaType
     *     The {@link MediaType MediaType} of the message
     * @param options
     *     The options for the given message.
     * @param text
     *     The optional text of the message if the {@code mediaType} is not TEXT
     * @param retryable
     *     Indicates that the specified message is retrieable
     * @param mentions
     *     The list of mentions for the given message.
     * @param replyMessage
     *     The optional reply-to message.
     */
    public native void sendMessage(SendMessageCallback callback,
                                   URI chatUri,
                                   byte[] multipart,
                                   MediaType mediaType,
                                   int options,
                                   String text,
                                   boolean retryable,
                                   List<URI> mentions,
                                   ReplyMessage replyMessage);

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param multipart
     *     The message payload
     * @param mediaType
     *     The {@link MediaType MediaType} of the message
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] multipart,
                            MediaType mediaType) {
        // Defaults for the full overload: options 0, empty text, not retryable, no mentions (null)
        // and no reply message (null).
        sendMessage(callback, chatUri, multipart, mediaType, 0, "", false, null, null);
    }

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *    The group chat URI
     * @param multipart
     *    The message payload
     * @param mediaType
     *    The {@link MediaType MediaType} of the message
     * @param options
     *    The options for the given message.
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] multipart,
                            MediaType mediaType,
                            int options) {
        sendMessage(callback, chatUri, multipart, mediaType, options, "", false, null, null);
    }

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param content
     *     The message payload.
     * @param mediaType
     *     The {@link MediaType MediaType} of the message
     * @param options
     *     The options for the given message.
     * @param text
     *     The optional text of the message if the {@code mediaType} is not TEXT
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] content,
                            MediaType mediaType,
                            int options,
                            String text) {
        sendMessage(callback, chatUri, content, mediaType, options, text, false, null, null);
    }

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param content
     *     The message payload.
     * @param mediaType
     *     The {@link MediaType MediaType} of the message.
     * @param options
     *     The options for the given message.
     * @param text
     *     The optional text of the message if the {@code mediaType} is not TEXT
     * @param retryable
     *     Indicates that the specified message is retrieable.
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] content,
                            MediaType mediaType,
                            int options,
                            String text,
                            boolean retryable) {
        sendMessage(callback, chatUri, content, mediaType, options, text, retryable, null, null);
    }

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param content
     *     The message payload.
     * @param mediaType
     *     The {@link MediaType MediaType} of the message.
     * @param options
     *     The options for the given message.
     * @param text
     *     The optional text of the message if the {@code mediaType} is not TEXT
     * @param retryable
     *     Indicates that the specified message is retrieable.
     * @param mentions
     *     The list of mentions for the given message.
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] content,
                            MediaType mediaType,
                            int options,
                            String text,
                            boolean retryable,
                            List<URI> mentions) {
        sendMessage(callback, chatUri, content, mediaType, options, text, retryable, mentions, null);
    }

    /**
     * Sends a message to a group chat.
     *
     * @param callback
     *     An object to be notified of the completion of the message send
     * @param chatUri
     *     The group chat URI
     * @param content
     *     The message payload.
     * @param mediaType
     *     The {@link MediaType MediaType} of the message.
     * @param text
     *     The optional text of the message if the {@code mediaType} is not TEXT
     */
    public void sendMessage(SendMessageCallback callback,
                            URI chatUri,
                            byte[] content,
                            MediaType mediaType,
                            String text) {
        // Same defaults as the four-argument form except for text; options stay 0.
        sendMessage(callback, chatUri, content, mediaType, 0, text, false, null, null);
    }

    /**
     * Sets administrators in a group chat.
     *
     * @param callback
     * 		An object to receive the result for each administrator URI
     * @param groupChatUri
     * 		The group chat URI
     * @param adminUris
     * 		The administrator URIs
     */
    public native void setAdmins(GroupChatParticipantsActionCallback callback, URI groupChatUri, Set<URI> adminUris);

    /**
     * Sets a message as read on a group chat.
     *
     * @param messageId
     *    The ID of the specified message
     */
    public native void setMessageDisplayed(int messageId);

    /**
     * Updates the group chat profile; {@code profileUpdatedInfo} tells which parts changed.
     */
    public native void setProfile(GroupChatUpdatedCallback callback,
                                  URI groupChatUri,
                                  byte[] picture,
                                  FileStorePath fileStorePath,
                                  @ProfileUpdatedInfo int profileUpdatedInfo);

    /**
     * Starts a new group chat.
     *
     * @param callback
     * 		An object to be notified of the started group chat
     * @param type
     * 		The {@link GroupChatInfo.GroupChatType GroupChatInfo.GroupChatType} of the new group chat
     * @param participantNicknames
     * 		The URIs of the group chat participants
     * @param picture
     * 		The initial group chat picture
     * @param fileStorePath
     * 		The file store path of the initial group chat picture
     * @param name
     * 		The nickname for group chat
     */
    public native void startGroupChat(GroupChatUpdatedCallback callback,
                                      GroupChatInfo.GroupChatType type,
                                      Set<URI> participantNicknames,
                                      byte[] picture,
                                      FileStorePath fileStorePath,
                                      String name);

    /**
     * Starts a group chat with the supplied participants and settings.
     *
     * @param callback
     * 		An object to be notified of the started group chat
     * @param type
     * 		The {@link GroupChatInfo.GroupChatType GroupChatInfo.GroupChatType} of the new group chat
     * @param participantNicknames
     * 		The URIs of the group chat participants
     * @param picture
     * 		The initial group chat picture
     */
    public void startGroupChat(GroupChatUpdatedCallback callback,
                               GroupChatInfo.GroupChatType type,
                               Set<URI> participantNicknames,
                               byte[] picture) {
        // No file store path (null) and an empty name, so the picture bytes, if any, are the only
        // picture source.
        startGroupChat(callback, type, participantNicknames, picture, null, "");
    }

    /**
     * Starts a group chat with the supplied participants and settings.
     *
     * @param callback
     * 		An object to be notified of the started group chat
     * @param type
     * 		The {@link GroupChatInfo.GroupChatType GroupChatInfo.GroupChatType} of the new group chat
     * @param participantNicknames
     * 		The URIs of the group chat participants
     * @param picture
     * 		The initial group chat picture
     * @param fileStorePath
     * 		The file store path of the initial group chat picture
     */
    public void startGroupChat(GroupChatUpdatedCallback callback,
                               GroupChatInfo.GroupChatType type,
                               Set<URI> participantNicknames,
                               byte[] picture,
                               FileStorePath fileStorePath) {
        startGroupChat(callback, type, participantNicknames, picture, fileStorePath, "");
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventGroupChatUpdated(EventGroupChatUpdatedCallback callback) {
        synchronized (eventGroupChatUpdatedSubscriptions) {
            // Subscribing an already registered callback does nothing, so it never holds two
            // native subscriptions. The map key relies on the callback's equals/hashCode, which
            // defaults to identity.
            if (!eventGroupChatUpdatedSubscriptions.containsKey(callback)) {
                // The native call happens inside the synchronized block. The check, the native
                // registration and the map insert therefore happen as one step with respect to
                // other subscribe or unsubscribe calls on this event.
                long subscriptionId = jniSubscribeEventGroupChatUpdated(callback);
                eventGroupChatUpdatedSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_PARTICIPANTS_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback) {
        synchronized (eventGroupChatParticipantsUpdatedSubscriptions) {
            if (!eventGroupChatParticipantsUpdatedSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventGroupChatParticipantsUpdated(callback);
                eventGroupChatParticipantsUpdatedSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_ADDED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback) {
        synchronized (eventGroupChatMessageAddedSubscriptions) {
            if (!eventGroupChatMessageAddedSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventGroupChatMessageAdded(callback);
                eventGroupChatMessageAddedSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback) {
        synchronized (eventGroupChatMessageUpdatedSubscriptions) {
            if (!eventGroupChatMessageUpdatedSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventGroupChatMessageUpdated(callback);
                eventGroupChatMessageUpdatedSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the self "Is Typing" event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (eventSelfIsTypingSubscriptions) {
            if (!eventSelfIsTypingSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventSelfIsTyping(callback);
                eventSelfIsTypingSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the participant "Is Typing" event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventParticipantIsTyping(EventParticipantIsTypingCallback callback) {
        synchronized (eventParticipantIsTypingSubscriptions) {
            if (!eventParticipantIsTypingSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventParticipantIsTyping(callback);
                eventParticipantIsTypingSubscriptions.put(callback, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the group chat info added event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     */
    public void subscribeEventGroupChatInfoAdded(EventGroupChatInfoAddedCallback callback) {
        synchronized (eventGroupChatInfoAddedSubscriptions) {
            if (!eventGroupChatInfoAddedSubscriptions.containsKey(callback)) {
                long subscriptionId = jniSubscribeEventGroupChatInfoAdded(callback);
                eventGroupChatInfoAddedSubscriptions.put(callback, subscriptionId);
            }
        }
    }


    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventGroupChatUpdated(EventGroupChatUpdatedCallback callback, URI groupChatUri) {
        synchronized (filteredEventGroupChatUpdatedSubscriptions) {
            // The key is the (callback, URI) pair. One callback may hold several filtered
            // subscriptions, one for each group chat URI, and each has its own native id.
            if (!filteredEventGroupChatUpdatedSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventGroupChatUpdated(callback, groupChatUri);
                filteredEventGroupChatUpdatedSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_PARTICIPANTS_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback, URI groupChatUri) {
        synchronized (filteredEventGroupChatParticipantsUpdatedSubscriptions) {
            if (!filteredEventGroupChatParticipantsUpdatedSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventGroupChatParticipantsUpdated(callback, groupChatUri);
                filteredEventGroupChatParticipantsUpdatedSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_ADDED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback, URI groupChatUri) {
        synchronized (filteredEventGroupChatMessageAddedSubscriptions) {
            if (!filteredEventGroupChatMessageAddedSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventGroupChatMessageAdded(callback, groupChatUri);
                filteredEventGroupChatMessageAddedSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback, URI groupChatUri) {
        synchronized (filteredEventGroupChatMessageUpdatedSubscriptions) {
            if (!filteredEventGroupChatMessageUpdatedSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventGroupChatMessageUpdated(callback, groupChatUri);
                filteredEventGroupChatMessageUpdatedSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_PARTICIPANT_STATE_UPDATED} event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     * @param messageId
     *         Only interested in events relating to the this message ID
     */
    public void subscribeFilteredEventGroupChatMessageParticipantStateUpdated(EventGroupChatMessageParticipantStateUpdatedCallback callback, URI groupChatUri, int messageId) {
        synchronized (filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions) {
            // The filter key is the triple (callback, URI, message ID). The same callback on the
            // same chat but another message ID gets its own native subscription.
            if (!filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions.contains(callback, groupChatUri, messageId)) {
                // The native subscribe call runs while the collection's lock is held. This keeps
                // the contains check and the put atomic, so two threads cannot both register the
                // same key natively.
                long subscriptionId = jniSubscribeFilteredEventGroupChatMessageParticipantStateUpdated(callback, groupChatUri, messageId);
                filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions.put(callback, groupChatUri, messageId, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the self "Is Typing" event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback, URI groupChatUri) {
        synchronized (filteredEventSelfIsTypingSubscriptions) {
            if (!filteredEventSelfIsTypingSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventSelfIsTyping(callback, groupChatUri);
                filteredEventSelfIsTypingSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Subscribes to the participant "Is Typing" event.
     * <p>
     *
     * @param callback
     *         The callback to be notified
     * @param groupChatUri
     *         Only interested in events relating to the this group chat URI
     */
    public void subscribeFilteredEventParticipantIsTyping(EventParticipantIsTypingCallback callback, URI groupChatUri) {
        synchronized (filteredEventParticipantIsTypingSubscriptions) {
            if (!filteredEventParticipantIsTypingSubscriptions.contains(callback, groupChatUri)) {
                long subscriptionId = jniSubscribeFilteredEventParticipantIsTyping(callback, groupChatUri);
                filteredEventParticipantIsTypingSubscriptions.put(callback, groupChatUri, subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventGroupChatUpdated(EventGroupChatUpdatedCallback callback) {
        synchronized (eventGroupChatUpdatedSubscriptions) {
            // The entry is removed before the native unsubscribe, under the same lock, so a
            // concurrent subscribe cannot see a stale id. A callback that was never subscribed
            // leaves remove returning null, and then nothing is sent natively.
            Long subscriptionId = eventGroupChatUpdatedSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventGroupChatUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_PARTICIPANTS_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback) {
        synchronized (eventGroupChatParticipantsUpdatedSubscriptions) {
            Long subscriptionId = eventGroupChatParticipantsUpdatedSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventGroupChatParticipantsUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_ADDED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback) {
        synchronized (eventGroupChatMessageAddedSubscriptions) {
            Long subscriptionId = eventGroupChatMessageAddedSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventGroupChatMessageAdded(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback) {
        synchronized (eventGroupChatMessageUpdatedSubscriptions) {
            Long subscriptionId = eventGroupChatMessageUpdatedSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventGroupChatMessageUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the self "Is Typing" event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (eventSelfIsTypingSubscriptions) {
            Long subscriptionId = eventSelfIsTypingSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventSelfIsTyping(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the participant "Is Typing" event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventParticipantIsTyping(EventParticipantIsTypingCallback callback) {
        synchronized (eventParticipantIsTypingSubscriptions) {
            Long subscriptionId = eventParticipantIsTypingSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventParticipantIsTyping(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the group chat info added event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeEventGroupChatInfoAdded(EventGroupChatInfoAddedCallback callback) {
        synchronized (eventGroupChatInfoAddedSubscriptions) {
            Long subscriptionId = eventGroupChatInfoAddedSubscriptions.remove(callback);
            if (subscriptionId != null) {
                jniUnsubscribeEventGroupChatInfoAdded(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventGroupChatUpdated(EventGroupChatUpdatedCallback callback) {
        synchronized (filteredEventGroupChatUpdatedSubscriptions) {
            // Removes every filter registered for this callback, whatever the URI, and releases
            // each native subscription id that was returned. The loop runs zero times if the
            // callback was never subscribed, provided remove yields an empty collection rather
            // than null.
            for (Long subscriptionId : filteredEventGroupChatUpdatedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventGroupChatUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_PARTICIPANTS_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback) {
        synchronized (filteredEventGroupChatParticipantsUpdatedSubscriptions) {
            for (Long subscriptionId : filteredEventGroupChatParticipantsUpdatedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventGroupChatParticipantsUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_ADDED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback) {
        synchronized (filteredEventGroupChatMessageAddedSubscriptions) {
            for (Long subscriptionId : filteredEventGroupChatMessageAddedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventGroupChatMessageAdded(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback) {
        synchronized (filteredEventGroupChatMessageUpdatedSubscriptions) {
            for (Long subscriptionId : filteredEventGroupChatMessageUpdatedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventGroupChatMessageUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the {@code EVENT_GROUP_CHAT_MESSAGE_PARTICIPANT_STATE_UPDATED} event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventGroupChatMessageParticipantStateUpdated(EventGroupChatMessageParticipantStateUpdatedCallback callback) {
        synchronized (filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions) {
            // Drops every (URI, message ID) filter for this callback in one call, so there is no
            // way to drop just one message filter. Each native subscription id that was returned
            // is released.
            for (Long subscriptionId : filteredEventGroupChatMessageParticipantStateUpdatedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventGroupChatMessageParticipantStateUpdated(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the self "Is Typing" event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (filteredEventSelfIsTypingSubscriptions) {
            for (Long subscriptionId : filteredEventSelfIsTypingSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventSelfIsTyping(subscriptionId);
            }
        }
    }

    /**
     * Unsubscribes to the participant "Is Typing" event for the corresponding callback.
     * <p>
     *
     * @param callback
     *         The corresponding callback to unsubscribe from
     */
    public void unsubscribeFilteredEventParticipantIsTyping(EventParticipantIsTypingCallback callback) {
        synchronized (filteredEventParticipantIsTypingSubscriptions) {
            for (Long subscriptionId : filteredEventParticipantIsTypingSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventParticipantIsTyping(subscriptionId);
            }
        }
    }

    private native void jniUnsubscribeEventGroupChatUpdated(long subscriptionId);
    private native long jniSubscribeEventGroupChatUpdated(EventGroupChatUpdatedCallback callback);

    private native void jniUnsubscribeEventGroupChatParticipantsUpdated(long subscriptionId);
    private native long jniSubscribeEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback);

    private native void jniUnsubscribeEventGroupChatMessageAdded(long subscriptionId);
    private native long jniSubscribeEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback);

    private native void jniUnsubscribeEventGroupChatMessageUpdated(long subscriptionId);
    private native long jniSubscribeEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback);

    private native void jniUnsubscribeEventSelfIsTyping(long subscriptionId);
    private native long jniSubscribeEventSelfIsTyping(EventSelfIsTypingCallback callback);

    private native void jniUnsubscribeEventParticipantIsTyping(long subscriptionId);
    private native long jniSubscribeEventParticipantIsTyping(EventParticipantIsTypingCallback callback);

    private native void jniUnsubscribeEventGroupChatInfoAdded(long subscriptionId);
    private native long jniSubscribeEventGroupChatInfoAdded(EventGroupChatInfoAddedCallback callback);

    private native void jniUnsubscribeFilteredEventGroupChatUpdated(long subscriptionId);
    private native long jniSubscribeFilteredEventGroupChatUpdated(EventGroupChatUpdatedCallback callback, URI groupChatUri);

    private native void jniUnsubscribeFilteredEventGroupChatParticipantsUpdated(long subscriptionId);
    private native long jniSubscribeFilteredEventGroupChatParticipantsUpdated(EventGroupChatParticipantsUpdatedCallback callback, URI groupChatUri);

    private native void jniUnsubscribeFilteredEventGroupChatMessageAdded(long subscriptionId);
    private native long jniSubscribeFilteredEventGroupChatMessageAdded(EventGroupChatMessageAddedCallback callback, URI groupChatUri);

    private native void jniUnsubscribeFilteredEventGroupChatMessageUpdated(long subscriptionId);
    private native long jniSubscribeFilteredEventGroupChatMessageUpdated(EventGroupChatMessageUpdatedCallback callback, URI groupChatUri);

    private native void jniUnsubscribeFilteredEventSelfIsTyping(long subscriptionId);
    private native long jniSubscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback, URI groupChatUri);

    private native void jniUnsubscribeFilteredEventParticipantIsTyping(long subscriptionId);
    private native long jniSubscribeFilteredEventParticipantIsTyping(EventParticipantIsTypingCallback callback, URI groupChatUri);

    /**
     * Unlike the other filtered native subscribe methods, this one also takes the message ID so
     * the native layer can filter on it.
     */
    private native long jniSubscribeFilteredEventGroupChatMessageParticipantStateUpdated(EventGroupChatMessageParticipantStateUpdatedCallback callback,
                                                                                         URI groupChatUri,
                                                                                         int messageId);
    private native void jniUnsubscribeFilteredEventGroupChatMessageParticipantStateUpdated(long subscriptionId);

    /**
     * COMLib API constructor
     *
     * @param comlib
     *            COMLib instance object
     */
    public GroupChatAPI(COMLib comlib) {
        // The COMLib instance is stored as given; this constructor registers no subscriptions.
        this.m_comlib = comlib;
    }

}
