/*
 * Keeps four per-peer settings (blocked, junk, mute, and mention notifications in muted group
 * chats) in step between the local managers and network `PeerSetting` records. Local changes
 * arrive through the listener callbacks, which hold `lock` while they call `queueSettingUpdate`. A
 * change that matches a recorded pending update is dropped as the echo of a remote change; any
 * other change is passed to `settingsManager.syncSettings`. Remote records come in one at a time
 * through `handleSettingUpdate`, or as a full list through `syncSettings`, which calls
 * `reconcileSettings`. Both paths record a pending update before they change local state, and only
 * the first `syncSettings` call also folds in local state for setting ids missing from
 * `syncedSettingIds`.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.mute.objects.ChatMute
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Registers itself with the blacklist, junk, chat-mute and preference sources in `init`, so
 * construction alone wires up every callback below.
 */
class PeerSettingsHandler(private val settingsManager: AppSettingsManager) : SessionListener, JunkStateListener,
    ChatMuteStateListener, PreferencesManager.PreferenceChangeListener {

    /**
     * Remote changes applied locally, held so that the local listener callback they trigger can be
     * recognised and discarded in `queueSettingUpdate`. Entries are removed only there, one match
     * at a time.
     */
    private val pendingUpdates = ArrayList<PeerSetting>()

    /**
     * Monitor held by the listener callbacks around `queueSettingUpdate` and by `onCancelled`, so
     * those paths read and change `pendingUpdates` and `globalGroupChatMute` one at a time.
     */
    val lock = Any()

    /**
     * True until the first `syncSettings` call. Only that call considers setting ids that were
     * never synced.
     */
    private var initialSyncPending = true

    /**
     * Last group-chat mute value seen. `onCancelled` compares it with the registry's current value
     * to ignore repeated notifications.
     */
    private var globalGroupChatMute: MuteValue? = ConversationRegistry.getInstance().groupChatMuteValue

    /**
     * Cached value of the general mention-notify preference. `onPreferenceChanged` uses it to
     * react only to real changes.
     */
    private var notifyIfMentionedGeneral: Boolean

    /**
     * Setting ids whose local state has already been sent to the network. It starts as the parsed
     * preference, or as an empty set.
     */
    var syncedSettingIds: Set<String>

    init {
        (BlackListManager.getInstance() as BlackListChecker).addListener(this)
        JunkManager.addJunkListener(this)
        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(this)
        // The stored preference wins. The app-level setting is only the default used when the
        // preference is absent.
        notifyIfMentionedGeneral =
            PreferencesManager.getInstance(false).getBoolean(
                "PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL",
                settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
            )
        // Watching this key lets `onPreferenceChanged` sync a switch of the general mention
        // setting to off.
        PreferencesManager.getInstance(false).subscribePreferenceChanges(
            "PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL",
            this
        )

        // Setting ids already synced, stored as a JSON string set
        val preferences = PreferencesManager.getInstance(false)
        val setType = StringSetTypeToken().type
        // An empty string means nothing was stored, so parsing is skipped.
        val json = preferences.getString("PREFERENCE_CURRENT_PEER_SETTINGS_IDS", "")
        var storedIds: Any? = null
        if (json.isNotEmpty()) {
            try {
                storedIds = Gson().fromJson<Set<String>>(json, setType)
            } catch (e: JsonParseException) {
                // A parse failure is only logged. `storedIds` stays null, and the handler then
                // treats every setting id as unsynced.
                UiLog.error("Preferences", "getValue", "Unable to parse json error code, response=$e")
            }
        }
        // Null, from a missing or unparsable value, becomes an empty set, so
        // `getUnsyncedSettingIds` then returns all four ids.
        @Suppress("UNCHECKED_CAST")
        syncedSettingIds = storedIds as Set<String>? ?: HashSet()
    }

    /**
     * Used before applying a remote value locally, so the callback that the local change fires is
     * matched in `queueSettingUpdate` and not sent back out.
     */
    fun addPendingUpdate(update: PeerSetting) {
        pendingUpdates.add(update)
    }

    /**
     * Mute-state callback for one chat. It turns the boolean into the network mute form and queues
     * it under `settingMute`; a null URI is ignored.
     */
    @WorkerThread
    override fun onTransferFinished(uri: URI?, mute: Boolean) {
        if (uri == null) return
        UiLog.debug(TAG, "onChatMuteStateChanged", "uri = $uri isMuted = $mute")
        val networkSetting: PeerMute = ChatHelper.createMuteSettings(uri, mute)
        synchronized(lock) {
            queueSettingUpdate(uri, "settingMute", networkSetting)
        }
    }

    // Setting ids that have not been synced yet
    fun getUnsyncedSettingIds(): Set<String> {
        // The fixed universe of peer setting ids. Stored ids outside it are ignored by `minus`.
        val fullIdSet = setOf(
            "settingMute",
            "settingMuteAllowMentions",
            "settingBlocked",
            "settingJunk"
        )
        // Example: with `syncedSettingIds` = {settingMute, settingJunk}, the result is
        // {settingMuteAllowMentions, settingBlocked}.
        val diff = fullIdSet.minus(syncedSettingIds)

        return diff.toSet()
    }

    /**
     * Junk callback. Each URI gets its own junk record and its own locked call to
     * `queueSettingUpdate`, so a pending match is checked per conversation.
     */
    @WorkerThread
    override fun onUrisUpdated(conversationIDs: Set<URI>, junk: Boolean) {
        for (uri in conversationIDs) {
            val junkSettingValue: JunkPeerSync = ChatHelper.createJunkSettings(uri, junk)
            synchronized(lock) {
                queueSettingUpdate(uri, "settingJunk", junkSettingValue)
            }
        }
    }

    /**
     * Builds one network record for each locally set entry of the requested ids. `syncSettings`
     * appends these records to the remote list so that `reconcileSettings` keeps those local
     * entries.
     */
    fun buildSettingUpdates(settingIdsToSync: Set<String>): ArrayList<PeerSetting> {
        // This local list shadows the field of the same name. Nothing is queued here; the caller
        // receives the list.
        val pendingUpdates = ArrayList<PeerSetting>()
        for (settingId in settingIdsToSync) {
            when (settingId) {
                "settingBlocked" -> {
                    // Blocked peers are always sent with the value true.
                    val allBlocked = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
                    val blockedUpdates = allBlocked.map { uri ->
                        PeerSetting("settingBlocked", NetworkFormatUtils.uriToNetworkFormat(uri), true)
                    }
                    pendingUpdates.addAll(blockedUpdates)
                }

                "settingJunk" -> {
                    // Junk records are built with the junk flag set, the same form that
                    // `onUrisUpdated` queues.
                    val allJunk = JunkManager.getAllJunkUris()
                    val junkUpdates = allJunk.map { uri ->
                        PeerSetting(
                            "settingJunk",
                            NetworkFormatUtils.uriToNetworkFormat(uri),
                            ChatHelper.createJunkSettings(uri, true)
                        )
                    }
                    pendingUpdates.addAll(junkUpdates)
                }

                "settingMute" -> {
                    // Null entries in the registry's muted list are dropped before mapping.
                    val allMuted = ConversationRegistry.getInstance().mutedUris.filterNotNull()
                    val muteUpdates = allMuted.map { uri ->
                        PeerSetting(
                            "settingMute",
                            NetworkFormatUtils.uriToNetworkFormat(uri),
                            ChatHelper.createMuteSettings(uri, true)
                        )
                    }
                    pendingUpdates.addAll(muteUpdates)
                }

                "settingMuteAllowMentions" -> {
                    // Only conversations with an explicit per-conversation mention preference are
                    // candidates.
                    val mutedGc =
                        PeerSettingsManager.getInstance().getSavedConversations().filter { conversationId ->
                            PeerSettingsManager.getInstance()
                                .hasSetting(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED")
                        }
                    // The stored value, with the app setting as default, is passed to
                    // `evaluateSetting`. A conversation is kept when that call returns false.
                    val turnedOffGcs = mutedGc.filter { conversationId ->
                        val notify = PeerSettingsManager.getInstance().getBoolean(
                            conversationId,
                            "PREFERENCE_NOTIFY_IF_MENTIONED",
                            settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                        )
                        !AnalyticsRegistrar.evaluateSetting(notify!!, "settingMuteAllowMentions")
                    }
                    // The value sent is the negated app-level setting, not the conversation's
                    // stored value. The network id comes from the conversation id, not from a URI.
                    val allMuteAllowMentionsUpdates = turnedOffGcs.map { conversationId ->
                        PeerSetting(
                            "settingMuteAllowMentions",
                            NetworkFormatUtils.conversationIdToUsername(conversationId),
                            !settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                        )
                    }
                    pendingUpdates.addAll(allMuteAllowMentionsUpdates)
                }


                else -> {
                    // An unknown id is reported and skipped, and the remaining ids are still
                    // processed.
                    UiLog.reportAssertException(IllegalArgumentException("Unexpected peer networkSettingId $settingId"))
                }
            }
        }
        return pendingUpdates
    }

    /**
     * The current local value of one peer setting, in the form buildSettingUpdates sends it;
     * null for an unknown setting id.
     */
    fun getPeerSettingValue(settingId: String, uri: URI): Any? {
        // Each branch reads live local state at call time, so the result reflects any remote
        // update already applied.
        return when (settingId) {
            "settingBlocked" -> (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)
            "settingJunk" -> ChatHelper.createJunkSettings(uri, JunkManager.isConversationJunk(uri))
            "settingMute" -> ChatHelper.createMuteSettings(uri, ConversationRegistry.getInstance().isChatMuted(uri))
            "settingMuteAllowMentions" -> {
                val globalNotifyState = settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                // A URI that does not map to a conversation id falls back to the app-level value,
                // as does a conversation with no stored preference.
                ConversationIdMapper.toConversationId(uri)?.let { conversationId ->
                    PeerSettingsManager.getInstance()
                        .getBoolean(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED", globalNotifyState)
                } ?: globalNotifyState
            }
            else -> {
                // Reported as an assertion, and the caller gets null.
                UiLog.reportAssertException(IllegalArgumentException("Unexpected peer networkSettingId $settingId"))
                null
            }
        }
    }

    /**
     * Decides whether a local change goes out. Callers in this class hold `lock` around it.
     */
    fun queueSettingUpdate(uri: URI, settingId: String, value: Any?) {
        // A match needs the same network id, the same setting id and an equal value. For example,
        // a remote block recorded as (settingBlocked, id, true), followed by a local callback with
        // `block` = true, matches here.
        val existingUpdate = pendingUpdates.firstOrNull { update ->
            update.networkId == NetworkFormatUtils.uriToNetworkFormat(uri) &&
                update.settingId == settingId && value == update.value
        }
        if (existingUpdate == null) {
            // No matching pending update, sync the local value to the network
            settingsManager.syncSettings(NetworkSettingId(uri, settingId))
            // Only the id is passed on. The value to send is read elsewhere.
            return
        }

        val pendingValue = existingUpdate.value
        if (pendingValue != value) {
            settingsManager.syncSettings(NetworkSettingId(uri, settingId))
        } else {
            // The change came from a remote update, drop it without syncing
            pendingUpdates.remove(existingUpdate)
        }
    }

    /**
     * Applies one remote record to local state. Each branch first checks the value type and the
     * URI, reports an assertion and returns on failure, and changes local state only when it
     * differs from the remote value.
     */
    @WorkerThread
    fun handleSettingUpdate(settingUpdate: PeerSetting) {
        UiLog.debug(TAG, "handleSettingUpdate", "Handling setting update $settingUpdate")
        when (settingUpdate.settingId) {
            "settingBlocked" -> {
                // A safe cast, so a non-Boolean value becomes null and is reported instead of
                // throwing.
                val blockState = settingUpdate.value as? Boolean
                if (blockState == null) {
                    UiLog.reportAssertException(
                        RuntimeException(
                            "saveBlockedSettingsUpdate, unexpected received Blocked value, value=${settingUpdate.value}"
                        )
                    )
                    return
                }

                val uri = NetworkFormatUtils.peerSettingToURI(settingUpdate)
                if (uri == null) {
                    UiLog.reportAssertException(RuntimeException("Cannot create conversation URI from ${settingUpdate.networkId}"))
                    return
                }

                // Already blocked with a remote value of true, or unblocked with false, falls
                // through with no pending record and no change.
                if (blockState && !(BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                    // Recorded before `blockPeer`, so the resulting blocked-state callback finds
                    // it.
                    addPendingUpdate(settingUpdate)
                    (BlackListManager.getInstance() as BlackListChecker).blockPeer(uri, null)
                } else if (blockState == false && (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                    addPendingUpdate(settingUpdate)
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(uri, null)
                }
            }
            "settingJunk" -> {
                val junkSettingValue = settingUpdate.value as? JunkPeerSync
                if (junkSettingValue == null) {
                    UiLog.reportAssertException(
                        RuntimeException(
                            "saveJunkSettingsUpdate, unexpected received Junk value, value=${settingUpdate.value}"
                        )
                    )
                    return
                }

                val uri = NetworkFormatUtils.peerSettingToURI(settingUpdate)
                if (uri == null) {
                    UiLog.reportAssertException(RuntimeException("Cannot create conversation URI from $settingUpdate"))
                    return
                }

                // The local state is compared first, so a repeated remote junk record changes
                // nothing and leaves no pending entry.
                val isJunk = (junkSettingValue as JunkPeerSync).isJunk
                if (isJunk != JunkManager.isConversationJunk(uri)) {
                    addPendingUpdate(settingUpdate)
                    JunkManager.markPeersAsJunk(listOf<URI>(uri), (junkSettingValue as JunkPeerSync).isJunk)
                }
            }
            "settingMute" -> {
                val networkMuteValue = settingUpdate.value as? PeerMute
                if (networkMuteValue == null) {
                    UiLog.reportAssertException(
                        RuntimeException(
                            "saveMuteSettingUpdate, unexpected Global mute map values, value=${settingUpdate.value}"
                        )
                    )
                    return
                }
                val uri = NetworkFormatUtils.peerSettingToURI(settingUpdate)
                if (uri == null) {
                    UiLog.reportAssertException(RuntimeException("Cannot create conversation URI from $settingUpdate"))
                    return
                }
                // The mute value for this chat, read once and compared against the remote type in
                // each case below.
                val lastChatMuteValue = ConversationRegistry.getInstance().getChatMuteValue(uri, false)
                // An "off" type unmutes only if the local type is different. It returns either
                // way, so no expiration date is needed.
                if ("off" == networkMuteValue.getType()) {
                    if (lastChatMuteValue.getType() != networkMuteValue.getType()) {
                        addPendingUpdate(settingUpdate)
                        ConversationRegistry.getInstance().unmute(uri, false)
                    }
                    return
                }
                // The mute value matching the remote type is looked up from the loaded list and
                // reused by both the indefinite and the timer paths.
                val availableMuteValues = MuteSettingsParser.loadMuteValues()
                val muteValue =
                    MuteSettingsParser.findMuteValue(
                        networkMuteValue.getType(),
                        availableMuteValues
                    )
                // Indefinite mutes compare only the type, so a chat already muted indefinitely is
                // left alone.
                if ("indefinitely" == networkMuteValue.getType()) {
                    if (lastChatMuteValue.getType() != networkMuteValue.getType()) {
                        addPendingUpdate(settingUpdate)
                        ConversationRegistry.getInstance().mute(uri, ChatMute(uri, muteValue))
                    }
                    return
                }

                // Timer type, a finite duration is expected
                val expectedUnmuteDate: Date? =
                    MuteSettingsParser.parseExpirationDate(networkMuteValue.getExpirationDate())
                // Any type other than "off" or "indefinitely" must carry an expiration date.
                // Without one, the record is reported and skipped.
                if (expectedUnmuteDate == null) {
                    UiLog.reportAssertException(
                        IllegalStateException("Expecting a expiration date for Mute with type = " + networkMuteValue.getType())
                    )
                    return
                }

                // If mute time passed, unmute conversation
                val now = Calendar.getInstance().time
                // An expired remote mute unmutes locally. A pending record is added without
                // checking whether the chat was muted.
                if (now.after(expectedUnmuteDate)) {
                    addPendingUpdate(settingUpdate)
                    ConversationRegistry.getInstance().unmute(uri, false)
                    return
                }

                // Check if mute time changed or mute value changed
                val lastChatMuteTimestamp =
                    ConversationRegistry.getInstance().getChatMuteFinishTimestamp(uri)
                // Example: an expiration of 10:30:00 received at 10:00:00 gives a `muteDuration`
                // of 1,800,000 ms, the time that is left rather than the original length of the
                // mute.
                val remoteExpectedUnmuteTime = expectedUnmuteDate.time
                val muteDuration =
                    remoteExpectedUnmuteTime - System.currentTimeMillis()
                // Any difference in finish time, even of 1 ms, re-applies the mute, as does a
                // change of type.
                if (lastChatMuteValue.getType() != networkMuteValue.getType()
                    || abs(lastChatMuteTimestamp - remoteExpectedUnmuteTime) != 0L
                ) {
                    addPendingUpdate(settingUpdate)
                    val chatMute = ChatMute(uri, muteValue)
                    chatMute.muteDuration = muteDuration
                    ConversationRegistry.getInstance().mute(uri, chatMute)
                }
            }
            "settingMuteAllowMentions" -> {
                // The remote network id is turned into a URI and then into a conversation id. A
                // failure at either step ends as null and is reported below.
                val conversationId =
                    ConversationIdMapper.toConversationId(NetworkFormatUtils.peerSettingToURI(settingUpdate))

                if (conversationId == null) {
                    UiLog.reportAssertException(
                        RuntimeException(
                            "Unexpected uri value ${settingUpdate.networkId} for setting PREFERENCE_NOTIFY_IF_MENTIONED"
                        )
                    )
                    return
                }
                // An unsafe cast, so a remote value that is not a Boolean throws here instead of
                // being reported.
                val expectedNotifyIfMentioned = settingUpdate.value as Boolean
                // The app setting is the default for conversations with no stored preference, the
                // same fallback `getPeerSettingValue` uses.
                val globalNotifyState = settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                val currentNotifyIfMentioned = PeerSettingsManager.getInstance()
                    .getBoolean(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED", globalNotifyState)
                if (expectedNotifyIfMentioned == currentNotifyIfMentioned) {
                    return
                }
                // No pending record is added for this setting before writing it.
                PeerSettingsManager.getInstance().putBoolean(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED", expectedNotifyIfMentioned)
                // Turning mentions off for one conversation while the app-level value is on also
                // writes false to the general preference key that `init` subscribes to.
                if (!expectedNotifyIfMentioned) {
                    val globalNotifyValue = settingsManager.getSettingValueOrDefault(AppSettingKey.notificationNotifyIfMentioned)
                    if (globalNotifyValue) {
                        PreferencesManager.getInstance(false)
                            .putBoolean("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL", expectedNotifyIfMentioned)
                        return
                    }
                }
            }
            else -> {
                // Unknown ids are logged through `IoErrorLogger` and not reported as assertions,
                // as they are in the other methods.
                IoErrorLogger.logError("Unknown peer setting id = ", settingUpdate.settingId, TAG, "handleSettingUpdate")
            }
        }
    }

    /**
     * Takes the complete remote list for each setting type. Any local entry with no remote record
     * of the same type and network id is reset to its off state, and a pending record is added
     * first so the listener callback it causes is dropped.
     */
    fun reconcileSettings(settingUpdates: List<PeerSetting>) {
        val allJunks = JunkManager.getAllJunkUris()
        // With no local junk, nothing needs resetting, and the remote junk records are not
        // examined.
        if (allJunks.isNotEmpty()) {
            val remoteJunks = settingUpdates.filter { it.settingId == "settingJunk" }
            if (remoteJunks.isEmpty()) {
                // No remote state => clear all local junk
                for (conversationId in allJunks) {
                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    val value = JunkPeerSync(false, false, false)
                    addPendingUpdate(PeerSetting("settingJunk", networkId, value))
                    // This marks only the current entry each time the loop runs. Every entry
                    // still receives its own pending record.
                    JunkManager.markPeersAsJunk(listOf<URI>(conversationId), false)
                }
            } else {
                // Example: local junk URIs A and B with remote junk records only for A's network
                // id; A is skipped and only B is cleared.
                outer@ for (conversationId in allJunks) {
                    // Skip conversations that have a remote update
                    for (remoteUpdate in remoteJunks) {
                        // Matched by network-format string against the remote record's network id.
                        if (NetworkFormatUtils.uriToNetworkFormat(conversationId) == remoteUpdate.networkId) {
                            continue@outer
                        }
                    }

                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    val value = JunkPeerSync(false, false, false)
                    // The all-false `JunkPeerSync` is the cleared junk value that is recorded.
                    addPendingUpdate(PeerSetting("settingJunk", networkId, value))
                    JunkManager.markPeersAsJunk(
                        listOf<URI>(conversationId),
                        false
                    )
                }
            }
        }

        // Blocked peers follow the same rule as junk. The pending value is the plain Boolean
        // false, matching what `onBlockedStateChanged` queues on unblock.
        val allBlocked = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
        if (allBlocked.isNotEmpty()) {
            val remoteBlocks = settingUpdates.filter { it.settingId == "settingBlocked" }
            if (remoteBlocks.isEmpty()) {
                // No remote state => unblock all
                for (conversationId in allBlocked) {
                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    addPendingUpdate(PeerSetting("settingBlocked", networkId, false))
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                        conversationId,
                        null
                    )
                }
            } else {
                outer@ for (conversationId in allBlocked) {
                    // Skip conversations that have a remote update
                    for (remoteUpdate in remoteBlocks) {
                        if (NetworkFormatUtils.uriToNetworkFormat(conversationId) == remoteUpdate.networkId) {
                            continue@outer
                        }
                    }

                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    addPendingUpdate(PeerSetting("settingBlocked", networkId, false))
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                        conversationId,
                        null
                    )
                }
            }
        }

        // Mutes follow the same rule. Null entries are dropped first, and the cleared value is a
        // `PeerMute` of type "off" with no expiration.
        val muteList = ConversationRegistry.getInstance().mutedUris.filterNotNull()
        if (muteList.isNotEmpty()) {
            val remoteMutes = settingUpdates.filter { it.settingId == "settingMute" }
            if (remoteMutes.isEmpty()) {
                // No remote state => unmute all
                for (conversationId in muteList) {
                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    val value = PeerMute("off", null, false, false, false)
                    addPendingUpdate(PeerSetting("settingMute", networkId, value))
                    ConversationRegistry.getInstance().unmute(conversationId, false)
                }
            } else {
                outer@ for (conversationId in muteList) {
                    // Skip conversations that have a remote update
                    for (remoteUpdate in remoteMutes) {
                        if (NetworkFormatUtils.uriToNetworkFormat(conversationId) == remoteUpdate.networkId) {
                            continue@outer
                        }
                    }

                    val networkId = NetworkFormatUtils.uriToNetworkFormat(conversationId)
                    val value = PeerMute("off", null, false, false, false)
                    addPendingUpdate(PeerSetting("settingMute", networkId, value))
                    ConversationRegistry.getInstance().unmute(conversationId, false)
                }
            }
        }

        // The mention setting is only reconciled for conversations that have an explicit stored
        // preference that passes the same `evaluateSetting` filter as in `buildSettingUpdates`.
        val conversationNotifyPreferences = PeerSettingsManager.getInstance().getSavedConversations()
        if (conversationNotifyPreferences.isNotEmpty()) {
            val conversationWithNotifyIfMentionedSet =
                conversationNotifyPreferences.filter { id ->
                    PeerSettingsManager.getInstance()
                        .hasSetting(id, "PREFERENCE_NOTIFY_IF_MENTIONED")
                }

            if (conversationWithNotifyIfMentionedSet.isNotEmpty()) {
                // Read once, then used both as the default in the filter and as the value written
                // back to reset conversations.
                val appNotifyIfMentionedValue = settingsManager.getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                val updatedNotifyIfMentionedSettings = conversationWithNotifyIfMentionedSet.filter {
                    PeerSettingsManager.getInstance()
                        .getBoolean(it, "PREFERENCE_NOTIFY_IF_MENTIONED", appNotifyIfMentionedValue)
                        .let { localValue ->
                            !AnalyticsRegistrar.evaluateSetting(
                                localValue!!,
                                "settingMuteAllowMentions"
                            )
                        }
                }
                if (updatedNotifyIfMentionedSettings.isNotEmpty()) {
                    // Remote mention records are matched by conversation id, because their network
                    // id is a username rather than a URI network format.
                    val remoteGcs = settingUpdates.filter { it.settingId == "settingMuteAllowMentions" }
                    if (remoteGcs.isEmpty()) {
                        for (conversationId in updatedNotifyIfMentionedSettings) {
                            val networkId = NetworkFormatUtils.conversationIdToUsername(conversationId)
                            addPendingUpdate(
                                PeerSetting(
                                    "settingMuteAllowMentions",
                                    networkId,
                                    appNotifyIfMentionedValue
                                )
                            )
                            // The reset writes the app-level value into the conversation's
                            // preference rather than removing the stored key.
                            PeerSettingsManager.getInstance().putBoolean(
                                conversationId,
                                "PREFERENCE_NOTIFY_IF_MENTIONED",
                                appNotifyIfMentionedValue
                            )
                        }
                    } else {
                        outer@ for (conversationId in updatedNotifyIfMentionedSettings) {
                            // Skip conversations that have a remote update
                            for (remoteUpdate in remoteGcs) {
                                // A remote record whose id cannot be mapped yields null and never
                                // matches, so it protects no conversation.
                                if (conversationId.id == ConversationIdMapper.toConversationId(NetworkFormatUtils.peerSettingToURI(remoteUpdate))?.id) {
                                    continue@outer
                                }
                            }

                            val networkId = NetworkFormatUtils.conversationIdToUsername(conversationId)
                            addPendingUpdate(
                                PeerSetting(
                                    "settingMuteAllowMentions",
                                    networkId,
                                    appNotifyIfMentionedValue
                                )
                            )
                            PeerSettingsManager.getInstance().putBoolean(
                                conversationId,
                                "PREFERENCE_NOTIFY_IF_MENTIONED",
                                appNotifyIfMentionedValue
                            )
                        }
                    }
                }
            }
        }
    }

    @WorkerThread
    fun syncSettings(settingUpdates: List<PeerSetting>) {
        val allSettings = setOf(
            "settingMute",
            "settingMuteAllowMentions",
            "settingBlocked",
            "settingJunk"
        )
        // Later calls reconcile directly against the remote list.
        if (!initialSyncPending) {
            reconcileSettings(settingUpdates)
            return
        } else {
            // Cleared before any work, so even a failing first pass is not repeated by later
            // calls.
            initialSyncPending = false
            // Set equality. When all four ids are already synced, local state is reconciled
            // against the remote list as it stands.
            if (syncedSettingIds == allSettings) {
                reconcileSettings(settingUpdates)
                return
            } else {
                val settingIdsToSync = getUnsyncedSettingIds()
                // Example: with junk not yet synced, every local junk URI becomes a record in this
                // list. Reconciling the merged list then finds each of them and keeps them, where
                // the remote list alone could clear them.
                val settingUpdatesToSync = buildSettingUpdates(settingIdsToSync)
                // An empty result, meaning no local entries for the unsynced ids, behaves like the
                // fully synced case.
                if (settingUpdatesToSync.isEmpty()) {
                    reconcileSettings(settingUpdates)
                } else {
                    // Copied into a new list so the caller's list is left as it was.
                    val newSettingUpdates = ArrayList<PeerSetting>()
                    newSettingUpdates.addAll(settingUpdates)
                    newSettingUpdates.addAll(settingUpdatesToSync)
                    reconcileSettings(newSettingUpdates)
                }
            }
        }
    }

    @WorkerThread
    override fun onCancelled() {
        synchronized(lock) {
            val newGlobalGroupChatMute = ConversationRegistry.getInstance().groupChatMuteValue

            // Compared by equality with the last value seen, so repeated notifications with the
            // same value are ignored.
            if (globalGroupChatMute == newGlobalGroupChatMute) {
                UiLog.debug(
                    TAG,
                    "onGroupChatsMuteStateChanged.synchronized",
                    "Ignoring -> Global GC Mute did not change"
                )
                return
            }

            // Stored before the off check, so a change to a non-off value is remembered even
            // though it is not synced.
            globalGroupChatMute = newGlobalGroupChatMute
            if (newGlobalGroupChatMute.isOff()) {
                // The network id comes from the first app setting registered under this key. If
                // there is none, nothing is synced.
                val settingId: String? = settingsManager.getFirstSetting(
                    "setting_notification_mute_group_chat"
                )?.networkId

                settingId?.let {
                    UiLog.debug(
                        TAG,
                        "onGroupChatsMuteStateChanged.synchronized",
                        "Syncing global networkID = $it, value = ${newGlobalGroupChatMute.getType()}"
                    )
                    // The null URI marks a global setting rather than a per-peer one.
                    settingsManager.syncSettings(
                        NetworkSettingId(
                            null,
                            it
                        )
                    )
                }
            } else {
                UiLog.debug(
                    TAG,
                    "onGroupChatsMuteStateChanged.synchronized",
                    "Ignoring -> Global GC Mute is not off"
                )
            }
        }
    }

    @WorkerThread
    override fun onBlockedStateChanged(uri: URI, block: Boolean) {
        synchronized(lock) {
            queueSettingUpdate(uri, "settingBlocked", block)
        }
    }

    @WorkerThread
    fun onBlockedPeersSynchronized(uriList: List<URI>) {
    }

    /**
     * Only the general mention key is handled. A null value or a value equal to the cached one is
     * ignored, while a real change updates the cache in both directions.
     */
    override fun onPreferenceChanged(value: Any?, key: String) {
        if (key == "PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL") {
            val globalNotifyIfMentioned = value as Boolean?
            if (globalNotifyIfMentioned != null) {
                if (notifyIfMentionedGeneral != globalNotifyIfMentioned) {
                    notifyIfMentionedGeneral = globalNotifyIfMentioned

                    // Only a change to off is synced to the network
                    if (!notifyIfMentionedGeneral) {
                        // The network id is taken from the first app setting under this key, and
                        // the sync is skipped when there is none.
                        val settingId: String? = settingsManager.getFirstSetting(
                            "setting_notification_notify_if_mentioned"
                        )?.networkId

                        settingId?.let {
                            UiLog.debug(
                                TAG,
                                "onGlobalNotifyIfMentionedPreferenceChanged",
                                "Syncing global networkID = $it, value = $notifyIfMentionedGeneral"
                            )
                            settingsManager.syncSettings(
                                NetworkSettingId(
                                    null,
                                    it
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "NetworkPeerSettingsHandler"
    }
}
