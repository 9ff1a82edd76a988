/*
 * Connects chat operations in Java to native methods. Sending, resending, deferring, revoking,
 * marking displayed, typing state, loading undelivered messages and leaving a chat are all native
 * calls; Java overloads fill in default flags, subjects, media type and encryption. Event
 * listeners come in subscribe/unsubscribe pairs in two forms. Unfiltered pairs keep a map from
 * callback to the native listener handle. Filtered pairs keep a FilteredEventCallbackCollection
 * keyed by callback and chat URI. Subscribing registers natively only for a pair not yet stored,
 * and unsubscribing releases the stored handles, with each collection also serving as the lock for
 * its own pair of methods.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.ChatDefinitions;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatAPI {

    // Private members

    private COMLib m_comlib;
    /**
     * Holds the handle returned by the native registration of each unfiltered chat-state callback.
     * Unsubscribe needs that handle to release the registration, and this map is also the monitor
     * for that subscribe/unsubscribe pair.
     */
    private HashMap<EventChatStateChangedCallback, Long> eventChatStateChangedSubscriptions;
    /**
     * Same role as the chat-state map, for unfiltered self-typing callbacks.
     */
    private HashMap<EventSelfIsTypingCallback, Long> eventSelfIsTypingSubscriptions;
    private HashMap<EventUserIsTypingCallback, Long> eventUserIsTypingSubscriptions;
    private HashMap<EventMessageAddedCallback, Long> eventMessageAddedSubscriptions;
    private HashMap<EventMessageUpdatedCallback, Long> eventMessageUpdatedSubscriptions;
    /**
     * For filtered subscriptions, one callback can own several handles, one per chat URI it was
     * subscribed with. Unsubscribing by callback releases all of them.
     */
    private FilteredEventCallbackCollection<EventChatStateChangedCallback, URI, Void> filteredEventChatStateChangedSubscriptions;
    private FilteredEventCallbackCollection<EventSelfIsTypingCallback, URI, Void> filteredEventSelfIsTypingSubscriptions;
    private FilteredEventCallbackCollection<EventUserIsTypingCallback, URI, Void> filteredEventUserIsTypingSubscriptions;
    private FilteredEventCallbackCollection<EventMessageAddedCallback, URI, Void> filteredEventMessageAddedSubscriptions;
    private FilteredEventCallbackCollection<EventMessageUpdatedCallback, URI, Void> filteredEventMessageUpdatedSubscriptions;

    /**
     * All ten collections are created here before any subscribe or unsubscribe method can
     * synchronize on them, so each synchronized block has a non-null monitor.
     */
    public ChatAPI(COMLib comlib) {
        eventChatStateChangedSubscriptions = new HashMap<>();
        this.eventSelfIsTypingSubscriptions = new HashMap<>();
        this.eventUserIsTypingSubscriptions = new HashMap<>();
        this.eventMessageAddedSubscriptions = new HashMap<>();
        this.eventMessageUpdatedSubscriptions = new HashMap<>();
        this.filteredEventChatStateChangedSubscriptions = new FilteredEventCallbackCollection<>();
        this.filteredEventSelfIsTypingSubscriptions = new FilteredEventCallbackCollection<>();
        this.filteredEventUserIsTypingSubscriptions = new FilteredEventCallbackCollection<>();
        this.filteredEventMessageAddedSubscriptions = new FilteredEventCallbackCollection<>();
        this.filteredEventMessageUpdatedSubscriptions = new FilteredEventCallbackCollection<>();
        m_comlib = comlib;
    }

    // Interface definitions for callbacks to be invoked when a chat message is sent.
    public interface SendMessageCallback {
        void onMessageSent(ChatMessage message);
    }

    /**
     * Sends a message to the remote party
     *
     * @param callback Function to be called when message is sent
     * @param uri      SIP address of the remote party to send message to
     * @param content  Text to be sent to the remote party
     * @param mimeType Mime type of the text to be sent
     */
    public void sendMessage(SendMessageCallback callback, URI uri, byte[] content, MediaType mimeType) {
        // Passes flags 0 and an empty subject to the six-argument overload, which adds encrypted
        // false. The native call therefore receives (callback, uri, content, mimeType, 0, "",
        // false).
        sendMessage(callback, uri, content, mimeType, 0, "");
    }

    public native void sendMessage(SendMessageCallback callback, URI uri, byte[] content, MediaType mimeType, int flags, String subject, boolean encrypted);

    /**
     * Resends a message to the remote party
     *
     * @param messageId Database ID of the message to resend
     */
    public void resendMessage(int messageId) {
        // Resends with flags 0.
        resendMessage(messageId, 0);
    }

    /**
     * @param id
     * @param flags
     */
    public native void resendMessage(int id, int flags);

    /**
     * @param callback
     * @param recipient
     * @param content
     * @param reference
     * @hide
     */
    public void deferMessage(SendMessageCallback callback, URI recipient, byte[] content, Date reference) {
        // Supplies a text/plain media type and an empty subject to the native deferMessage.
        deferMessage(callback, recipient, content, reference, new MediaType("text/plain"), "");
    }

    /**
     * @param callback
     * @param recipient
     * @param content
     * @param deferDate
     * @param mimeType
     * @param subject
     * @hide
     */
    public native void deferMessage(SendMessageCallback callback, URI recipient, byte[] content, Date deferDate, MediaType mimeType, String subject);

    /**
     * Sets the specified message status as "Displayed"
     *
     * @param messageId Database ID of the message
     */
    public native void setMessageDisplayed(int messageId);

    /**
     * @hide
     */
    public native void ignoreWarning(URI chatUri);

    // Interface definitions for callbacks to be invoked when a message is revoked.
    public interface RevokeMessageCallback {
        void onMessageRevoked(boolean revoked);
    }

    /**
     * @param callback
     * @param messageId
     * @hide
     */
    public native void revokeMessage(RevokeMessageCallback callback, int messageId);

    // Interface definitions for callbacks to be invoked when a remote user starts/stops Typing.
    public interface EventUserIsTypingCallback {
        void onEventUserIsTyping(URI chatUri, boolean userIsTyping);
    }

    /**
     * The native registration happens only when the callback is not already in the map. A second
     * call with the same callback does nothing, so there is one native registration and one stored
     * handle per callback.
     */
    public void subscribeEventUserIsTyping(EventUserIsTypingCallback callback) {
        synchronized (eventUserIsTypingSubscriptions) {
            if (!eventUserIsTypingSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeEventUserIsTyping(callback);
                eventUserIsTypingSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * The entry is removed before the native release, and the release runs only when a handle was
     * stored. An unknown or already-removed callback yields null, and no native call is made.
     */
    public void unsubscribeEventUserIsTyping(EventUserIsTypingCallback callback) {
        synchronized (eventUserIsTypingSubscriptions) {
            Long listener = eventUserIsTypingSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeEventUserIsTyping(listener);
            }
        }
    }

    /**
     * Returns the handle that unsubscribeFilteredEventUserIsTyping later passes to
     * jniUnsubscribeFilteredEventUserIsTyping.
     */
    private native long jniSubscribeFilteredEventUserIsTyping(EventUserIsTypingCallback callback, URI uri);

    private native void jniUnsubscribeFilteredEventUserIsTyping(long callback);

    private native long jniSubscribeEventUserIsTyping(EventUserIsTypingCallback callback);

    private native void jniUnsubscribeEventUserIsTyping(long callback);

    // Sends the local typing state to the chat.
    public native void sendIsTyping(URI chatUri, boolean isTyping);

    // Interface definition for receiving loaded messages
    public interface UndeliveredMessagesLoadedCallback {
        void onUndeliveredMessagesLoaded(List<ChatMessage> undeliveredMessages);
    }

    /**
     * The duplicate check covers the callback and URI together. One callback can be subscribed for
     * several chats, each with its own native handle, and repeating an identical pair adds
     * nothing. This collection is separate from the unfiltered map, so subscribing a callback both
     * ways creates two independent native registrations.
     */
    public void subscribeFilteredEventUserIsTyping(EventUserIsTypingCallback callback, URI uri) {
        synchronized (filteredEventUserIsTypingSubscriptions) {
            if (!filteredEventUserIsTypingSubscriptions.contains(callback, uri)) {
                long listener = jniSubscribeFilteredEventUserIsTyping(callback, uri);
                filteredEventUserIsTypingSubscriptions.put(callback, uri, listener);
            }
        }
    }

    public native boolean getRemoteUserIsTyping(URI chatUri);

    /**
     * Loads the undelivered messages of the given contact and passes them to the callback.
     */
    public native void loadUndeliveredMessages(UndeliveredMessagesLoadedCallback callback, URI contactUri);

    // Interface definitions for callbacks to be invoked when a chat is left.
    public interface ChatLeaveCallback {
        void onChatLeft(boolean result);
    }

    /**
     * @param chatUri The URI of the chat that needs to be closed
     * @hide
     */
    public native void leaveChat(ChatLeaveCallback callback, URI chatUri);

    /**
     * remove(callback) drops every URI this callback was subscribed for and yields their handles,
     * and each handle is released natively. For example, a callback subscribed for two chats
     * releases two handles. A registration for a single URI cannot be dropped on its own.
     */
    public void unsubscribeFilteredEventUserIsTyping(EventUserIsTypingCallback callback) {
        synchronized (filteredEventUserIsTypingSubscriptions) {
            for (long listener : filteredEventUserIsTypingSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventUserIsTyping(listener);
            }
        }
    }

    private native long jniSubscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback, URI uri);

    private native void jniUnsubscribeFilteredEventSelfIsTyping(long callback);

    /**
     * Uses the same callback-plus-URI duplicate check as the filtered user-typing subscription,
     * with its own collection and lock.
     */
    public void subscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback, URI uri) {
        synchronized (filteredEventSelfIsTypingSubscriptions) {
            if (!filteredEventSelfIsTypingSubscriptions.contains(callback, uri)) {
                long listener = jniSubscribeFilteredEventSelfIsTyping(callback, uri);
                filteredEventSelfIsTypingSubscriptions.put(callback, uri, listener);
            }
        }
    }

    /**
     * Releases every self-typing handle stored for this callback, whatever URIs it was registered
     * with.
     */
    public void unsubscribeFilteredEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (filteredEventSelfIsTypingSubscriptions) {
            for (long listener : filteredEventSelfIsTypingSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventSelfIsTyping(listener);
            }
        }
    }

    // Interface definitions for callbacks to be invoked when a self starts/stops Typing.
    public interface EventSelfIsTypingCallback {
        void onEventSelfIsTyping(URI chatUri, boolean isTyping);
    }

    /**
     * Registers natively at most once per callback while it stays in the map.
     */
    public void subscribeEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (eventSelfIsTypingSubscriptions) {
            if (!eventSelfIsTypingSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeEventSelfIsTyping(callback);
                eventSelfIsTypingSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * A callback that was never subscribed, or was already unsubscribed, leads to no native call.
     */
    public void unsubscribeEventSelfIsTyping(EventSelfIsTypingCallback callback) {
        synchronized (eventSelfIsTypingSubscriptions) {
            Long listener = eventSelfIsTypingSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeEventSelfIsTyping(listener);
            }
        }
    }

    private native long jniSubscribeEventSelfIsTyping(EventSelfIsTypingCallback callback);

    private native void jniUnsubscribeEventSelfIsTyping(long callback);

    // Interface definitions for callbacks to be invoked when a message state is changed.
    public interface EventMessageUpdatedCallback {
        void onEventMessageUpdated(ChatMessage message);
    }

    /**
     * The same callback given twice keeps the first handle and makes no second native
     * registration.
     */
    public void subscribeEventMessageUpdated(EventMessageUpdatedCallback callback) {
        synchronized (eventMessageUpdatedSubscriptions) {
            if (!eventMessageUpdatedSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeEventMessageUpdated(callback);
                eventMessageUpdatedSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * Releases the stored handle for this callback. Filtered message-updated subscriptions for the
     * same callback are untouched.
     */
    public void unsubscribeEventMessageUpdated(EventMessageUpdatedCallback callback) {
        synchronized (eventMessageUpdatedSubscriptions) {
            Long listener = eventMessageUpdatedSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeEventMessageUpdated(listener);
            }
        }
    }

    // Interface definitions for callbacks to be invoked when a new message is received.
    public interface EventMessageAddedCallback {
        void onEventMessageAdded(ChatMessage message);
    }

    private native long jniSubscribeFilteredEventMessageAdded(EventMessageAddedCallback callback, URI uri);

    private native void jniUnsubscribeFilteredEventMessageAdded(long callback);

    private native long jniSubscribeEventMessageUpdated(EventMessageUpdatedCallback callback);

    private native void jniUnsubscribeEventMessageUpdated(long callback);

    /**
     * Each distinct (callback, uri) pair gets its own native registration and stored handle.
     */
    public void subscribeFilteredEventMessageAdded(EventMessageAddedCallback callback, URI uri) {
        synchronized (filteredEventMessageAddedSubscriptions) {
            if (!filteredEventMessageAddedSubscriptions.contains(callback, uri)) {
                long listener = jniSubscribeFilteredEventMessageAdded(callback, uri);
                filteredEventMessageAddedSubscriptions.put(callback, uri, listener);
            }
        }
    }

    /**
     * Releases the handles for every URI this callback was subscribed with. Its unfiltered
     * message-added subscription, if any, is kept.
     */
    public void unsubscribeFilteredEventMessageAdded(EventMessageAddedCallback callback) {
        synchronized (filteredEventMessageAddedSubscriptions) {
            for (long listener : filteredEventMessageAddedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventMessageAdded(listener);
            }
        }
    }

    /**
     * Independent of the filtered collection, so this may coexist with filtered subscriptions of
     * the same callback, and the callback then receives events from both registrations.
     */
    public void subscribeEventMessageAdded(EventMessageAddedCallback callback) {
        synchronized (eventMessageAddedSubscriptions) {
            if (!eventMessageAddedSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeEventMessageAdded(callback);
                eventMessageAddedSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * Removes the map entry before the native release, so a repeated call finds nothing and does
     * nothing.
     */
    public void unsubscribeEventMessageAdded(EventMessageAddedCallback callback) {
        synchronized (eventMessageAddedSubscriptions) {
            Long listener = eventMessageAddedSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeEventMessageAdded(listener);
            }
        }
    }

    private native long jniSubscribeEventMessageAdded(EventMessageAddedCallback callback);

    private native void jniUnsubscribeEventMessageAdded(long callback);

    // Interface definitions for callbacks to be invoked when a chat state is changed.
    public interface EventChatStateChangedCallback {
        void onEventChatStateChanged(URI chatUri, ChatDefinitions.ChatState chatState, int pendingMessages);
    }

    /**
     * The duplicate check is per (callback, uri) pair, held under the filtered collection's own
     * lock.
     */
    public void subscribeFilteredEventMessageUpdated(EventMessageUpdatedCallback callback, URI uri) {
        synchronized (filteredEventMessageUpdatedSubscriptions) {
            if (!filteredEventMessageUpdatedSubscriptions.contains(callback, uri)) {
                long listener = jniSubscribeFilteredEventMessageUpdated(callback, uri);
                filteredEventMessageUpdatedSubscriptions.put(callback, uri, listener);
            }
        }
    }

    /**
     * Iterates the handles returned for this callback and releases each one natively while the
     * lock is held.
     */
    public void unsubscribeFilteredEventMessageUpdated(EventMessageUpdatedCallback callback) {
        synchronized (filteredEventMessageUpdatedSubscriptions) {
            for (long listener : filteredEventMessageUpdatedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventMessageUpdated(listener);
            }
        }
    }

    /**
     * Returns the handle later released through jniUnsubscribeFilteredEventChatStateChanged.
     */
    private native long jniSubscribeFilteredEventChatStateChanged(EventChatStateChangedCallback callback, URI uri);

    private native long jniSubscribeFilteredEventMessageUpdated(EventMessageUpdatedCallback callback, URI uri);

    private native void jniUnsubscribeFilteredEventMessageUpdated(long callback);

    /**
     * Registers natively only for a callback not yet in the map and stores the returned handle for
     * unsubscribeEventChatStateChanged.
     */
    public void subscribeEventChatStateChanged(EventChatStateChangedCallback callback) {
        synchronized (eventChatStateChangedSubscriptions) {
            if (!eventChatStateChangedSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeEventChatStateChanged(callback);
                eventChatStateChangedSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * Sends a message to the remote party
     */
    public void sendMessage(SendMessageCallback callback, URI uri, byte[] content, MediaType mimeType, int flags, String subject) {
        sendMessage(callback, uri, content, mimeType, flags, subject, false);
    }

    /**
     * Supplies an empty subject, then goes through the six-argument overload, which adds encrypted
     * false.
     */
    public void sendMessage(SendMessageCallback callback, URI uri, byte[] content, MediaType mimeType, int flags) {
        sendMessage(callback, uri, content, mimeType, flags, "");
    }

    /**
     * Releases the handle stored for this callback. Nothing happens if it was never subscribed
     * without a filter.
     */
    public void unsubscribeEventChatStateChanged(EventChatStateChangedCallback callback) {
        synchronized (eventChatStateChangedSubscriptions) {
            Long listener = eventChatStateChangedSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeEventChatStateChanged(listener);
            }
        }
    }

    private native long jniSubscribeEventChatStateChanged(EventChatStateChangedCallback callback);

    private native void jniUnsubscribeEventChatStateChanged(long callback);

    /**
     * A callback may watch several chats here, each needing a separate call and getting its own
     * native handle.
     */
    public void subscribeFilteredEventChatStateChanged(EventChatStateChangedCallback callback, URI uri) {
        synchronized (filteredEventChatStateChangedSubscriptions) {
            if (!filteredEventChatStateChangedSubscriptions.contains(callback, uri)) {
                long listener = jniSubscribeFilteredEventChatStateChanged(callback, uri);
                filteredEventChatStateChangedSubscriptions.put(callback, uri, listener);
            }
        }
    }

    /**
     * Releases every chat-state handle held for the callback, across all URIs it was subscribed
     * with.
     */
    public void unsubscribeFilteredEventChatStateChanged(EventChatStateChangedCallback callback) {
        synchronized (filteredEventChatStateChangedSubscriptions) {
            for (long listener : filteredEventChatStateChangedSubscriptions.remove(callback)) {
                jniUnsubscribeFilteredEventChatStateChanged(listener);
            }
        }
    }

    private native void jniUnsubscribeFilteredEventChatStateChanged(long callback);
}
