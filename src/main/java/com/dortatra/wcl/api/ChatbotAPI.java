package com.dortatra.wcl.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Java facade over native chatbot functions; every native method here is implemented outside Java
 * and keeps a reference to the COMLib it was built with in m_comlib.
 */
public class ChatbotAPI {
    // non-static members
    private COMLib m_comlib; // COMLib instance

    /**
     * Kept only for the deprecated getLastTimeAliasChanged; new code should use the token status
     * calls instead.
     */
    @Deprecated
    public interface LastTimeAliasChangedCallback {
        /**
         * lastChanged is meaningful only when success is true.
         */
        void onGetLastTimeAliasChangedFinished(boolean success, Date lastChanged);
    }

    /**
     * Result type for getAliasFunctionState; errorCode and aliasFunction are passed through from
     * the native side as plain ints.
     */
    @Deprecated
    public interface AliasFunctionResultCallback {
        void onAliasFunctionResult(int errorCode, int aliasFunction);
    }

    /**
     * Carries no payload, so a listener has to query again to learn what changed in the favorite
     * menu.
     */
    public interface EventChatbotListChangedCallback {
        void onChatbotListChanged();
    }

    /**
     * Delivered on a worker thread, so implementations must hand off any UI work to the main
     * thread.
     */
    public interface EventBotTokenStatusChangedCallback {
        @WorkerThread
        void onEventBotTokenStatusChanged(URI uri, int tokenStatus);
    }

    /**
     * Paired with the deprecated subscribeBotAliasFunctionUpdated; token status events replace it.
     */
    @Deprecated
    public interface EventChatbotAliasFunctionUpdatedCallback {
        void onEventChatbotAliasFunctionUpdated(URI uri, int aliasFunction);
    }

    /**
     * Runs on a worker thread; date is declared non-null even when success is false, so check
     * success before trusting it.
     */
    public interface LastTimeTokenStatusChangedCallback {
        @WorkerThread
        void onGetLastTimeTokenStatusChanged(boolean success, @NonNull Date date);
    }

    /**
     * Shared by most chatbot operations; errorCode is the only result, so success has to be read
     * from its value.
     */
    public interface ChatbotOperationCallback {
        void onChatbotOperationFinished(int errorCode);
    }

    /**
     * Runs on a worker thread; unlike the other callbacks, the int here is named errorCode even
     * though it answers a status query.
     */
    public interface ChatbotTokenStatusCallback {
        @WorkerThread
        void onTokenStatus(int errorCode);
    }

    /**
     * ChatbotAPI Constructor
     * @param comlib - Instance of the COMLib
     */
    public ChatbotAPI(COMLib comlib) {
        // Stored here so the native side can reach the library instance through this object.
        m_comlib = comlib;
    }

    /**
     * The two checks and the two filters below are synchronous, unlike the callback based
     * operations in this class.
     */
    public native boolean isCriticalChatbot(URI uri);
    public native boolean isBlacklistedChatbot(URI uri);
    /**
     * Returns the subset of uris that pass the native check; the input list is not modified by the
     * Java side.
     */
    public native List<URI> filterCriticalChatbot(List<URI> uris);
    public native List<URI> filterBlacklistedChatbot(List<URI> uris);

    /**
     * Subscribe the callback to be invoked when the list of chatbots in the favorite menu has been changed.
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeChatbotListChanged(
            EventChatbotListChangedCallback callback);

    /**
     * Subscribe the callback to be invoked when the chatbot token status has been changed.
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeBotTokenStatusChanged(
            @NonNull EventBotTokenStatusChangedCallback callback);

    /**
     * Subscribe the callback to be invoked when the chatbot alias status has been updated.
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    @Deprecated
    public native EventSubscription subscribeBotAliasFunctionUpdated(
            EventChatbotAliasFunctionUpdatedCallback callback);

    /**
     * Gets the functionality of an alias
     *
     * @param callback Results are returned via this callback
     * @param uri The URI of a chatbot
     * @return void
     */
    public native void getAliasFunctionState(
            AliasFunctionResultCallback callback,
            URI uri);

    /**
     * Sets and stores a new functionality of an alias.
     *
     * Note that this chatbot must always be part of the favorite chatbots menu.
     *
     * @param callback Results are returned via this callback
     * @param uri The URI of a chatbot
     * @param newAliasFunction The new functionality of the alias
     * @return void
     */
    @Deprecated
    public native void setAliasFunctionState(
            ChatbotOperationCallback callback,
            URI uri,
            int newAliasFunction);

    /**
     * Reports an inappropriate messages from a chatbot.
     *
     * @param callback The callback to be invoked
     * @param uri The URI of a chatbot
     * @param reason Specifies the reason of the report
     * @param history The last few messages sent to the chatbot
     * @return void
     */
    public void reportBot(
            ChatbotOperationCallback callback,
            URI uri,
            int reason,
            List<HistoryID> history
    ) {
        // Passing null for the comment makes this overload equivalent to the five-argument form
        // with no comment.
        reportBot(callback, uri, reason, history, null);
    }

    /**
     * Request a conversation with the given chatbot.
     *
     * @param callback The callback to be invoked
     * @param uri The URI of a chatbot
     * @param bRequired Specifies if the chatbot token must be added to the conversation if it exists
     * @return void
     */
    public native void requestConversation(
            ChatbotOperationCallback callback,
            @NonNull URI uri,
            boolean bRequired);

    /**
     * Deletes the chatbot conversations from the token database.
     *
     * @param callback The callback to be invoked
     * @param uri The URI of a chatbot
     * @return void
     */
    public native void deleteToken(
            ChatbotOperationCallback callback,
            @NonNull URI uri
    );

    /**
     * Links a token with this chatbot.
     *
     * @param callback The callback to be invoked
     * @param uri The URI of a chatbot
     * @return void
     */
    public native void linkToken(
            ChatbotOperationCallback callback,
            @NonNull URI uri);


    /**
     * Takes a ConversationId rather than a chatbot URI; kept only for compatibility with the alias
     * feature.
     */
    @Deprecated
    public native void getLastTimeAliasChanged(
            LastTimeAliasChangedCallback callback,
            ConversationId conversationId);

    /**
     * Returns the token status for the given chatbot.
     *
     * @param callback Results are returned via this callback
     * @param uri The URI of a chatbot
     * @return void
     */
    public native void getTokenStatus(
            @NonNull ChatbotTokenStatusCallback callback,
            @NonNull URI uri
    );

    /**
     * Return the last time the token status of a chatbot was updated.
     *
     * @param callback The callback to be invoke
     * @param conversationId Specifies which conversation to search
     * @return void
     */
    public native void getLastTimeTokenStatusChanged(
            @NonNull LastTimeTokenStatusChangedCallback callback,
            @NonNull ConversationId conversationId
    );

    /**
     * Unsubscribes a previous subscription handle.
     *
     * @param handle Subscription handle
     * @return void
     */
    public native void unsubscribe(EventSubscription handle);

    /**
     * Uses a fresh empty history list rather than null, so the native side always receives a list,
     * and passes no comment.
     */
    public void reportBot(
            ChatbotOperationCallback callback,
            URI uri,
            int reason) {
        // A new ArrayList is created on every call, so the native side may hold or change it
        // without affecting other callers.
        reportBot(callback, uri, reason, new ArrayList<>(), null);
    }

    /**
     * Reports an inappropriate messages from a chatbot.
     *
     * @param callback The callback to be invoked
     * @param uri The URI of a chatbot
     * @param reason Specifies the reason of the report
     * @param historyId The last few messages sent to the chatbot
     * @param comment A comment explaining the report
     * @return void
     */
    public native void reportBot(
            ChatbotOperationCallback callback,
            URI uri,
            int reason,
            List<HistoryID> historyId,
            String comment
    );

    /**
     * Kept only for compatibility; it does exactly what isBlacklistedChatbot does.
     */
    @Deprecated
    public boolean verifyIfBotIsInRemoteBlacklist(URI uri) {
        // Pure delegation with no extra logic, so both names always give the same answer for the
        // same uri.
        return isBlacklistedChatbot(uri);
    }
}
