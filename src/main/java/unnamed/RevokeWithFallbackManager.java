/*
 * Routes revoke-and-resend work either to a broadcast handler, for URIs that GroupChatUtils
 * reports as group chats, or to a single-chat handler for all other URIs. It also turns each
 * chat's revoke state into a notification and automatic resends. In onRevokedStatusChanged,
 * listeners get the raw state, and the per-conversation options split the message and file bits
 * into automatic and not-handled bits. The automatic bits go back into revokeAndResendAllEntries.
 * Configuration and preference changes call recalculateState, which replays every tracked chat's
 * flags through its handler. clearAll detaches listeners and subscriptions and empties the
 * handlers' maps.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RevokeWithFallbackManager extends CallbackBase implements
        RemoteConfig.AvailabilityListener, PreferencesManager.PreferenceChangeListener {

    /**
     * Handler for non-group-chat URIs. Several methods here read its lock, maps and subscriptions
     * directly rather than through its methods.
     */
    public RevokeHandler singleChatHandler;
    /**
     * Handler for group-chat URIs, keeping per-chat broadcast entries in maps keyed by chat URI.
     */
    public BroadcastChatRevokeHandler broadcastChatHandler;

    @Override
    public void onConfigurationUpdated(@NonNull Configuration configuration, boolean success) {
        // Configuration updates are ignored unless the SMS fallback revoke feature is on. When it
        // is on, every tracked chat's state is recomputed.
        if (!ServiceFeatures.isSmsFallbackRevoke()) {
            return;
        }

        recalculateState();
    }

    @Override
    public void handleChatDeleted(@NonNull URI chatURI) {
        // Group-chat URIs go to the broadcast handler and all others to the single-chat handler;
        // the same choice recurs in the methods below.
        ChatRevokeHandler handler = GroupChatUtils.isGroupChatURI(chatURI) ?
                broadcastChatHandler : singleChatHandler;

        handler.handleChatDeleted(chatURI);
        // Dismisses by kind 8 and the chat URI's hash, the same pair showRevokeNotification uses
        // to build its notification, so both address one notification.
        AppNotificationManager.getController().dismissNotification(8, NotificationUtils.getUriHash(chatURI));
    }

    @Override
    public void revokeAndResendAllEntries(@NonNull URI chatURI, int revokeFlags) {
        UiLog.debug("RevokeWithFallbackManagerImpl", "revokeAndResendAllEntries", "uri=" + chatURI + " revokeType=" + revokeFlags);

        // A zero flag set has neither the message bit nor the file bit, so no handler is called.
        if (revokeFlags == 0x0) {
            // nothing to revoke
            return;
        }

        ChatRevokeHandler revokeEventHandler = GroupChatUtils.isGroupChatURI(chatURI) ?
                broadcastChatHandler : singleChatHandler;

        revokeEventHandler.revokeAndResendAllEntries(chatURI, revokeFlags);
    }

    @Override
    public int getRevokeState(@NonNull URI chatURI) {
        ChatRevokeHandler revokeEventHandler = GroupChatUtils.isGroupChatURI(chatURI) ?
                broadcastChatHandler : singleChatHandler;

        int state = revokeEventHandler.getRevokeState(chatURI);
        UiLog.info("RevokeWithFallbackManagerImpl", "getRevokeChatState", "chat uri=" + chatURI + " revoke state=" + state);
        return state;
    }

    @Override
    public void revokeAndResendSingleChatEntries(@NonNull URI uri,
                  @NonNull ArrayList<HistoryID> failedEntries,
                  @NonNull ArrayList<HistoryID> outboundEntries,
                  @NonNull ArrayList<HistoryID> inboundEntries) {
        // The lists are merged in the order failed, outbound, inbound, and an id present in two
        // lists stays in the merged list twice.
        final ArrayList<HistoryID> entries = new ArrayList<>();
        entries.addAll(failedEntries);
        entries.addAll(outboundEntries);
        entries.addAll(inboundEntries);


        final RevokeHandler eventHandler = singleChatHandler;

        // Only the entry update runs under the handler's lock. The resend starts after the lock is
        // released, with the same merged list.
        synchronized (eventHandler.lock) {
            eventHandler.updateRevokeEntries(uri, entries, false);
        }
        eventHandler.revokeAndResendSingleChatInternal(uri, entries);
    }

    @Override
    public void loadBroadcastChatRevokeEntries(@NonNull URI chatURI, @NonNull BroadcastRevokeEntriesCallback callback) {
        BroadcastChatRevokeHandler eventHandler = broadcastChatHandler;

        BroadcastRevokeEntries currentChatEntries = eventHandler.currentChatEntries.get(chatURI);

        // An untracked chat gets an empty BroadcastRevokeEntries rather than null, so the callback
        // receives an object in both branches.
        if (currentChatEntries == null) {
            UiLog.warn("BroadcastChatRevokeHandler", "loadBroadcastChatRevokeEntries", "invalid revoke entried for chat=" + chatURI);
            callback.onEntriesLoaded(new BroadcastRevokeEntries());
        } else {
            // Each of the three maps is rebuilt with new CopyOnWriteArrayList copies of every
            // list. The callback can then change its lists without touching the handler's lists,
            // though the URI objects themselves are shared.
            BroadcastRevokeEntries broadcastRevokeEntries = new BroadcastRevokeEntries(0);

            broadcastRevokeEntries.messages = new HashMap<>();
            Map<Integer, List<URI>> messages = currentChatEntries.messages;
            for (Integer integer : messages.keySet()) {
                List<URI> uris = messages.get(integer);
                CopyOnWriteArrayList<URI> newList = new CopyOnWriteArrayList<>(uris);
                broadcastRevokeEntries.messages.put(integer, newList);
            }

            broadcastRevokeEntries.fileTransfers = new HashMap<>();
            Map<Integer, List<URI>> fileTransfers = currentChatEntries.fileTransfers;
            for (Integer integer : fileTransfers.keySet()) {
                List<URI> uris = fileTransfers.get(integer);
                CopyOnWriteArrayList<URI> newList = new CopyOnWriteArrayList<>(uris);
                broadcastRevokeEntries.fileTransfers.put(integer, newList);
            }

            broadcastRevokeEntries.locations = new HashMap<>();
            Map<Integer, List<URI>> locations = currentChatEntries.locations;
            for (Integer integer : locations.keySet()) {
                List<URI> uris = locations.get(integer);
                CopyOnWriteArrayList<URI> newList = new CopyOnWriteArrayList<>(uris);
                broadcastRevokeEntries.locations.put(integer, newList);
            }

            callback.onEntriesLoaded(broadcastRevokeEntries);
        }
    }

    @Override
    public void revokeSingleChat(@NonNull URI uri,
                  @NonNull List<HistoryID> messageEntries,
                  @NonNull List<HistoryID> fileTransferEntries,
                  @NonNull List<HistoryID> locationEntries,
                  boolean deleteEntries,
                  @Nullable ChatHistory chatHistory) {
        // Merged in the order messages, file transfers, locations before being recorded and
        // revoked.
        ArrayList<HistoryID> entries = new ArrayList<>();
        entries.addAll(messageEntries);
        entries.addAll(fileTransferEntries);
        entries.addAll(locationEntries);


        RevokeHandler eventHandler = singleChatHandler;
        UiLog.debug("SingleChatRevokeHandler", "revokeOnlySingleChat", "uri=" + uri + " deleteEntry=" + deleteEntries);
        // The entries are recorded under the handler's lock before the first revoke request is
        // issued.
        synchronized (eventHandler.lock) {
            eventHandler.updateRevokeEntries(uri, entries, false);
        }
        // One revokeEntry request goes out per id. Each carries its own RevokeListener with the
        // chat history, handler, id, chat URI and delete flag, so results are handled entry by
        // entry.
        for (HistoryID id : entries) {
            COMLibApp.comLibInstance().apis().conversation().revokeEntry(new RevokeListener(chatHistory, eventHandler, id, uri, deleteEntries),
                                              new EntryId(id));
        }
    }

    @Override
    public void revokeBroadcastChat(@NonNull URI chatUri,
                  @NonNull Map<Integer, List<URI>> messageEntries,
                  @NonNull Map<Integer, List<URI>> fileEntries,
                  @NonNull Map<Integer, List<URI>> locationEntries,
                  boolean deleteEntry,
                  @Nullable ChatHistory chatHistory) {
        BroadcastChatRevokeHandler revokeManagerImpl = broadcastChatHandler;

        // As in the single-chat path, the three maps are recorded under the lock and the revoke
        // runs after the lock is released.
        synchronized (revokeManagerImpl.lock) {
            revokeManagerImpl.updateRevokeEntries(chatUri, messageEntries, fileEntries, locationEntries);
        }
        // chatHistory must be null or a RevokeEntriesListener. A null passes through the cast
        // unchanged, and any other type throws ClassCastException here.
        revokeManagerImpl.revokeBroadcastEntriesInternal(chatUri, messageEntries, fileEntries, locationEntries, deleteEntry,
                                                         (RevokeEntriesListener) chatHistory);
    }

    @Override
    public void removeNotification(@NonNull URI uri) {
        ChatRevokeHandler handler = GroupChatUtils.isGroupChatURI(uri) ?
                broadcastChatHandler : singleChatHandler;

        handler.removeNotification(uri);
        AppNotificationManager.getController().dismissNotification(8, NotificationUtils.getUriHash(uri));
    }

    @Override
    public void loadSingleChatRevokeEntries(@NonNull URI chatUri, @NonNull EntryCallback entryCallback) {
        RevokeHandler eventHandler = singleChatHandler;

        ChatRevokeStatus entries = eventHandler.currentChats.get(chatUri);
        // An untracked chat gets an empty ChatRevokeStatus rather than null.
        if (entries == null) {
            UiLog.warn("SingleChatRevokeHandler", "loadSingleChatRevokeEntries", "invalid revoke entried for chat=" + chatUri);
            entryCallback.onEntriesLoaded(new ChatRevokeStatus());
        } else {
            // Copy into fresh sets, so the caller does not share the handler's sets.
            ChatRevokeStatus copy = new ChatRevokeStatus();

            copy.messageIds.addAll(entries.messageIds);

            copy.fileTransferIds.addAll(entries.fileTransferIds);

            copy.locationIds.addAll(entries.locationIds);

            entryCallback.onEntriesLoaded(copy);
        }
    }

    @Override
    public int getManagerType() {
        return 2;
    }

    @Override
    public void clearAll() {
        UiLog.debug("RevokeWithFallbackManagerImpl", "reset", "resetting manager");

        // Listeners are removed first, so later configuration or preference changes no longer
        // reach recalculateState.
        RemoteConfig.instance.removeListener(this);
        PreferencesManager.getInstance(false).unsubscribePreferenceChanges("revocation_type_option", this);
        PreferencesManager.getInstance(false).unsubscribePreferenceChanges("revoke_file_type_option", this);

        RevokeHandler singleHandler = singleChatHandler;
        UiLog.debug("SingleChatRevokeHandler", "unsubscribe", "");
        // The message, file transfer and location conversation subscriptions are cancelled, then
        // the history subscription.
        RxUtils.unsubscribeConversation(new EventSubscription[]{
                singleHandler.messageSubscription,
                singleHandler.fileTransferSubscription,
                singleHandler.locationSubscription});
        RxUtils.unsubscribeHistory(new EventSubscription[]{singleHandler.entriesSubscription});
        // Each tracked chat is passed state 0, which only dismisses its notification; this must
        // happen before notifications is cleared below.
        for (URI uri : singleHandler.notifications.keySet()) {
            singleHandler.callback.showRevokeNotification(uri, 0);
        }
        singleHandler.notifications.clear();
        // callback is set to null after the loop above, because the loop casts it to reach
        // showRevokeNotification.
        singleHandler.callback = null;
        singleHandler.currentChats.clear();
        // Both maps become the shared immutable empty map, so any later put into them throws
        // UnsupportedOperationException.
        singleHandler.currentChats = singleHandler.notifications = Collections.EMPTY_MAP;

        BroadcastChatRevokeHandler broadcastHandler = broadcastChatHandler;
        UiLog.debug("BroadcastChatRevokeHandler", "unsubscribe", "");
        // The broadcast handler is torn down in the same order as the single-chat one:
        // subscriptions, notification dismissal through state 0, then clearing and nulling.
        RxUtils.unsubscribeBroadcast(new EventSubscription[]{
                broadcastHandler.messageSubscription,
                broadcastHandler.fileSubscription,
                broadcastHandler.locationSubscription});
        RxUtils.unsubscribeHistory(new EventSubscription[]{broadcastHandler.historySubscription});
        for (URI uri : broadcastHandler.notificationEntries.keySet()) {
            broadcastHandler.callback.showRevokeNotification(uri, 0);
        }
        broadcastHandler.notificationEntries.clear();
        broadcastHandler.callback = null;
        broadcastHandler.currentChatEntries.clear();
        broadcastHandler.currentChatEntries = broadcastHandler.notificationEntries = Collections.EMPTY_MAP;

        super.clearAll();
    }

    public void notifyResent(@NonNull URI aUri,
                                    @Nullable URI originalUri,
                                    @NonNull HistoryID entryId,
                                    boolean revokeCompleted) {
        // Each observer, in list order, gets the chat URI, the optional original URI, the entry id
        // and the revokeCompleted flag as given.
        for (ChatHistory history : observers) {
            history.onEntryResent(aUri, originalUri, entryId, revokeCompleted);
        }
    }

    public void notifyRevoked(@NonNull URI aUri,
                                      @Nullable URI originalUri,
                                      @NonNull HistoryID entryId,
                                      boolean revokeCompleted) {
        // Same fan-out as notifyResent, but through onEntryRevoked.
        for (ChatHistory history : observers) {
            history.onEntryRevoked(aUri, originalUri, entryId, revokeCompleted);
        }
    }

    public void showRevokeNotification(@NonNull URI uri, int revokeState) {
        // State 0 only dismisses and skips every check below; clearAll relies on this to take down
        // each tracked chat's notification.
        if (revokeState == 0) {
            // dismiss
            AppNotificationManager.getController().dismissNotification(8, NotificationUtils.getUriHash(uri));
            return;
        }

        UiLog.debug("RevokeWithFallbackManagerImpl", "showRevokeMessageNotification", "uri=" + uri + "chatState=" + revokeState);

        // No notification is built for chatbot URIs, blocked peers, a disabled notification
        // feature, or the chat currently open. Each case logs and returns without dismissing an
        // existing notification.
        if (ChatbotsUtils.isChatbotValid(uri)) {
            UiLog.trace("RevokeWithFallbackManagerImpl", "showRevokeMessageNotification", "Bot does not support revoke notifications");
            return;
        }

        if (BlackListManager.getInstance().isBlocked(uri)) {
            UiLog.trace("RevokeWithFallbackManagerImpl", "showRevokeMessageNotification", "Peer is blocked " + uri + ", ignoring...");
            return;
        }

        if (!NotificationUtils.isNotificationFeatureEnabled()
                || ChatUtils.isCurrentChat(uri)) {
            UiLog.trace("RevokeWithFallbackManagerImpl", "showRevokeMessageNotification", "should not show notification");
            return;
        }

        // Bit 1 marks messages and bit 2 file transfers. For example, state 3 sets both and picks
        // the combined ticker, state 2 picks the file ticker, and state 1 or any state without bit
        // 2 picks the message ticker.
        boolean msgRevoke  = FlowUtils.intersects(revokeState, 1L);
        boolean fileRevoke = FlowUtils.intersects(revokeState, 2L);

        boolean multi = msgRevoke && fileRevoke;

        String tickerText = multi
                ? COMLibApp.getContext().getString(R.string.notification_ticker_revoke_messages_file_transfers)
                : fileRevoke
                ? COMLibApp.getContext().getString(R.string.chat_dialog_title_undelivered_file_transfers)
                : COMLibApp.getContext().getString(R.string.chat_dialog_title_undelivered);

        boolean isBroadcast = GroupChatUtils.isGroupChatURI(uri);

        // The same two bits are tested again to pick the body text, which also depends on the chat
        // being a group chat. For example, state 2 on a group-chat URI gives the broadcast file
        // text.
        boolean msg = FlowUtils.intersects(revokeState, 1L);
        boolean file = FlowUtils.intersects(revokeState, 2L);

        String text = msg && file
                ? isBroadcast ? COMLibApp.getContext().getString(R.string.notification_revoke_broadcast_message_file)
                : COMLibApp.getContext().getString(R.string.notification_revoke_message_file)
                : file
                ? isBroadcast ? COMLibApp.getContext().getString(R.string.chat_dialog_message_broadcast_revoke_file_default)
                : COMLibApp.getContext().getString(R.string.chat_dialog_message_revoke_file_default)
                : isBroadcast ? COMLibApp.getContext().getString(R.string.chat_dialog_message_broadcast_revoke_default)
                : COMLibApp.getContext().getString(R.string.chat_dialog_message_revoke);


        Intent intent;
        // The content intent comes from createBroadcastIntent for group chats and from
        // createSmartChatIntent otherwise.
        if (isBroadcast) {
            intent = TypingNotificationHelper.getSharedInstance().createBroadcastIntent(COMLibApp.getContext(), uri);
        } else {
            intent = TypingNotificationHelper.getSharedInstance().createSmartChatIntent(COMLibApp.getContext(), uri);
        }


        // Kind 8 plus the URI hash keys the notification, which matches the pair passed to
        // dismissNotification in handleChatDeleted, removeNotification and the state 0 branch.
        BaseNotification notification = new BaseNotification(8,
                                                             NotificationUtils.getUriHash(uri),
                                                             NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL"));
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
        notification.setTicker(tickerText);
        notification.setTitle(tickerText);
        notification.setText(text);
        notification.contentIntent = intent;
        notification.setTimeStamp(System.currentTimeMillis());
        notification.sound = ChatUtils.isCurrentChat(uri)
                ? BaseNotification.NotificationSound.MUTE_WITH_TICKER
                : BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE;

        AppNotificationManager.getController().createNotification(notification, new RevokeNotificationCallback(notification));
    }

    public void onRevokedStatusChanged(@NonNull URI uri, int revokeState) {
        // Every UriCallback hears the raw state before the options split it.
        for (UriCallback callback : listeners) {
            callback.onUriEvent(uri, revokeState);
        }

        // The SMS policy decides, under option 0, whether a kind is resent automatically or
        // reported as not handled.
        ActivityFeatureHandler smsPolicyHelper = SMSPolicyHelper.getInstance();
        boolean smsPolicy = smsPolicyHelper.isEnabled(COMLibApp.getContext());

        ConversationId conversationId = ConversationIdMapper.fromUri(uri);

        // automaticRevoke collects bits to resend now, and fallbackRevoke collects bits reported
        // to per-URI listeners. For example, state 3 with text option 0, SMS policy on and file
        // option 2 gives automatic 1 and fallback 2.
        int automaticRevoke = 0;
        int fallbackRevoke = 0;

        if (FlowUtils.intersects(revokeState, 1L)) {
            int revokeType = RevocationDefaults.getRevokeType(conversationId);
            LogHelper.debug(revokeType, "text revoke option=", "RevokeWithFallbackManagerImpl", "onRevokedStatusChanged");

            // Options other than 0 and 2 add no bit, so that kind is neither resent nor reported.
            switch (revokeType) {
                case 0:
                    if (smsPolicy) {
                        automaticRevoke |= 1;
                    } else {
                        fallbackRevoke |= 1;
                    }
                    break;

                case 2:
                    fallbackRevoke |= 1;
                    break;
            }
        }

        if (FlowUtils.intersects(revokeState, 2L)) {
            int revokeFileType = RevocationDefaults.getFileRevokeType(conversationId);
            LogHelper.debug(revokeFileType, "file revoke option=", "RevokeWithFallbackManagerImpl", "onRevokedStatusChanged");

            // Same mapping as for text, applied to bit 2 with the file revoke option.
            switch (revokeFileType) {
                case 0:
                    if (smsPolicy) {
                        automaticRevoke |= 2;
                    } else {
                        fallbackRevoke |= 2;
                    }
                    break;

                case 2:
                    fallbackRevoke |= 2;
                    break;
            }
        }

        UiLog.debug("RevokeWithFallbackManagerImpl", "onRevokedStatusChanged", "uri=" + uri
                + " chatState=" + revokeState
                + " revokeTypeNotHandled=" + fallbackRevoke
                + " revokeTypeAutomatic=" + automaticRevoke);

        // Listeners registered for this exact URI get both the raw state and the not-handled bits.
        if (listenersByUri.containsKey(uri)) {
            for (ValuePairCallback callback : listenersByUri.get(uri)) {
                callback.onValuesChanged(revokeState, fallbackRevoke);
            }
        }

        // Automatic bits go straight to resend; a result of 0 makes revokeAndResendAllEntries
        // return at once.
        revokeAndResendAllEntries(uri, automaticRevoke);
    }

    public void recalculateState() {
        UiLog.debug("RevokeWithFallbackManagerImpl", "recalculateState", "");

        RevokeHandler revokeManagerBase = singleChatHandler;


        UiLog.debug("SingleChatRevokeHandler", "recalculateState", "start");
        // Each tracked single chat is re-reported through notifyRevokeStatusChanged with flags
        // computed from its stored entries, or with 0 when the stored value is null.
        for (URI uri : revokeManagerBase.currentChats.keySet()) {

            ChatRevokeStatus entries = revokeManagerBase.currentChats.get(uri);
            if (entries == null) {
                revokeManagerBase.notifyRevokeStatusChanged(uri, 0);
            } else {
                int revokeState = RevokeHandler.revokeFlags(entries);
                revokeManagerBase.notifyRevokeStatusChanged(uri, revokeState);
            }
        }

        BroadcastChatRevokeHandler revokeManagerImpl = broadcastChatHandler;

        UiLog.debug("BroadcastChatRevokeHandler", "recalculateState", "start");
        // The same replay for broadcast chats, with flags from revokeTypeFlags.
        for (URI uri : revokeManagerImpl.currentChatEntries.keySet()) {
            BroadcastRevokeEntries entries = revokeManagerImpl.currentChatEntries.get(uri);
            if (entries == null) {
                revokeManagerImpl.notifyRevokeStatusChanged(uri, 0);
            } else {
                int revokeState = BroadcastChatRevokeHandler.revokeTypeFlags(entries);
                revokeManagerImpl.notifyRevokeStatusChanged(uri, revokeState);
            }
        }

    }

    @Override
    public void onPreferenceChanged(@Nullable Object value, @NonNull String key) {
        // Keys other than the two revoke options are ignored.
        if (!"revocation_type_option".equals(key)
                && !"revoke_file_type_option".equals(key)) {
            return;
        }

        int revocationOption = 0;

        // A null value falls back to the default for its key; for example, a null under
        // revoke_file_type_option reads getFileRevokeOption. A non-null value must be an Integer,
        // or the cast throws.
        if (value == null) {
            if ("revocation_type_option".equals(key)) {
                revocationOption = RevocationDefaults.getMessageRevokeOption();
            } else {
                revocationOption = RevocationDefaults.getFileRevokeOption();
            }
        } else {
            revocationOption = ((Integer) value).intValue();
        }

        // Any option change triggers a recalculation, because every option decides which bits are
        // resent automatically and which are left for the user.
        UiLog.debug("RevokeWithFallbackManagerImpl", "onPreferenceChanged", "key=" + key + " option=" + revocationOption);

        recalculateState();
    }
}
