/*
 * Decides whether incoming messages and file transfers are junk by passing unknown senders to a
 * junk content provider, and tracks which conversations are marked junk. The companion creates the
 * single instance, and its init registers that instance for control-state and MMS cache events and
 * builds the provider from pipe-separated config lists. Transfers flow from
 * checkIfFileTransferIsJunk into validateMessage, which queues work on the "JunkMessagesManager"
 * strand. MMS bodies that are not cached yet are parked in pendingMmsTransfers until onMmsLoaded
 * resumes them. The history callback keeps junkConversations current, and the query methods read
 * it only while cacheReady is true.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.PeerAPI
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class JunkManager : ChatbotsLoadListener, PeerAPI.EventHistoryJunkCallback,
    MmsCache.MmsCacheListener, JunkContentProviderHost {
    override fun onStateChanged(state: Int) {
        // Provider state reports are passed on unchanged; setContentProviderState ignores repeats.
        UiLog.debug(LOG_TAG, "onStateChanged", "state=$state")
        setContentProviderState(state)
    }

    override fun onMmsLoaded(
        historyID: HistoryID,
        entryTimestamp: Date,
        mmsContents: MmsContents,
        success: Boolean
    ) {
        // Resumes a check that checkIfFileTransferIsJunk parked while the MMS body was not cached.
        // On a failed load, incomplete transfer info or an empty MMS, the entry stays parked. Only
        // a usable body removes it and submits MmsContentLoadTask.
        if (!success) {
            return
        }

        val mmsId = historyID.entryId
        // Loads for MMS entries that were not parked here are ignored.
        val fileTransferInfo = pendingMmsTransfers[mmsId] ?: return
        if (!MmsCache.getInstance().loadIfMissing(fileTransferInfo)) {
            UiLog.debug(
                LOG_TAG, "onMmsEntryContentLoaded",
                "Info is not fully available! FileTransferInfo=$historyID"
            )
            return
        }

        val parts = mmsContents.parts
        val hasNoParts = parts.isEmpty()
        val noText = mmsContents.text.isEmpty()
        if (hasNoParts && noText) {
            UiLog.debug(
                LOG_TAG, "onMmsEntryContentLoaded",
                "No content to validate! FileTransferInfo=$historyID"
            )
            return
        }
        // Once removed, a later load of the same entry returns at the lookup above.
        pendingMmsTransfers.remove(mmsId)

        val loadMmsTask = WmcTask.TaskBuilder("JunkMessagesManager.onMmsEntryContentLoaded").setRunnable(
            MmsContentLoadTask(historyID, mmsContents, fileTransferInfo)
        )
        SettingAction.submitTask(
            loadMmsTask
        )
    }

    fun checkIfFileTransferIsJunk(fileTransferInfo: FileTransferInfo) {
        // Sends one incoming transfer for junk validation. For a group chat the peer is the group
        // URI, so the real sender is taken from fileTransferInfo.from; otherwise the peer itself
        // is the sender. Non-XMS transfers are validated at once with " " as subject and content.
        // XMS transfers need the cached MMS body first.
        val from = fileTransferInfo.peer

        var actualPeer: URI? = null

        if (GroupChatUtils.isGroupChatURI(
                from
            )
        ) {
            actualPeer = fileTransferInfo.from
        }

        if (!TechUtils.isXmsTech(fileTransferInfo.tech)) {
            // Throws NullPointerException when the transfer has no peer.
            val peer = from!!
            val timeStamp = fileTransferInfo.timestamp.time
            // Nothing is validated while the provider is stopped.
            if (isContentProviderStopped) {
                return
            }

            if (actualPeer == null) {
                actualPeer = peer
            }

            val senderName = actualPeer.toString(1)!!
            validateMessage(UriSettingsSender(peer), actualPeer, senderName, " ", " ", timeStamp.toString())
            return
        }

        val mmsContents =
            MmsCache.getInstance().validateParts(fileTransferInfo.id)
        // A null result means the MMS body is not cached yet. The transfer is parked by id and a
        // load is started, and onMmsLoaded finishes the check.
        if (mmsContents == null) {
            LogHelper.debug(
                fileTransferInfo.id,
                "Loading MMS! Id=", LOG_TAG, "checkIfFileTransferIsJunk"
            )
            pendingMmsTransfers[fileTransferInfo.id] = fileTransferInfo

            MmsCache.getInstance().loadFromInfo(
                fileTransferInfo
            )
            return
        }

        // Unlike the parking path above, incomplete transfer info here drops the check without
        // parking it.
        if (!MmsCache.getInstance().loadIfMissing(fileTransferInfo)) {
            return
        }

        val parts = mmsContents.parts
        val isPartsEmpty = parts.isEmpty()
        val noText = mmsContents.text.isEmpty()

        // An MMS with neither parts nor text has nothing to validate.
        if (isPartsEmpty && noText) {
            return
        }

        UiLog.debug(LOG_TAG, "checkIfFileTransferIsJunk", "mmsContents = $mmsContents")

        val peer = from!!
        val timeStamp = fileTransferInfo.timestamp.time
        if (isContentProviderStopped) {
            return
        }

        if (actualPeer == null) {
            actualPeer = peer
        }

        val senderName = actualPeer.toString(1)!!
        // The MMS text becomes the subject. The content is the text extracted from the parts, or "
        // " when includeText is false.
        val subject = mmsContents.text
        val content =
            if (mmsContents.includeText) MmsUtils.MmsHelpers.extractText(
                parts,
                false,
                true
            ) else " "

        validateMessage(UriSettingsSender(peer), actualPeer, senderName, subject, content, timeStamp.toString())
    }

    /**
     * Called from init and from onStateChanged(ControlState) whenever COMLib is already
     * initialized. Each call queues a new ComLibInitTask.
     */
    fun registerComLibCallback() {
        (ControlManager.getInstance() as ControlManagerImpl)
            .addStateListener(this)
        SettingAction.submitTask(
            WmcTask.TaskBuilder("JunkMessagesManager.onCOMLibInitialized").
            setRunnable(
            ComLibInitTask()))
    }

    override fun onHistoryJunk(conversationURIs: MutableList<URI>, isJunk: Boolean) {
        // Applies a history junk change to junkConversations, then queues CheckOrNotifyRunnable on
        // the "JunkMessagesManager" strand with isSerial set. For example, isJunk = false for two
        // URIs removes both conversation ids; ids not in the set are ignored by removeAll.
        val conversationIds = ConversationIdMapper.toConversationIds(
            conversationURIs
        )
        UiLog.debug(
            LOG_TAG, "onHistoryJunk",
            "Conversation state change to isJunk = " + isJunk + ", for conversations = " + conversationIds
        )
        if (isJunk) {
            junkConversations.addAll(conversationIds)
        } else {
            junkConversations.removeAll(conversationIds)
        }

        SettingAction.submitTask(
            WmcTask.TaskBuilder("JunkMessagesManager.onHistoryJunk")
                .setStrand(
                    Strand.StrandFactory.getOrCreate("JunkMessagesManager").apply { isSerial = true })
                .setRunnable(
                    CheckOrNotifyRunnable(
                        1, conversationURIs, isJunk
                    )
                )
        )
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(LOG_TAG, "onStateChanged", "State=$state")
        // Every control-state change re-runs registerComLibCallback once COMLib reports that it is
        // initialized.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            registerComLibCallback()
        }
    }

    companion object {
        private const val LOG_TAG = "JunkMessagesManager"

        /**
         * Content provider states. setContentProviderState treats only a move from CONNECTED to
         * STOPPED specially.
         */
        private const val CONTENT_PROVIDER_STOPPED = 0
        private const val CONTENT_PROVIDER_CONNECTED = 1
        private const val CONTENT_PROVIDER_NOT_CHECKED = 2

        /**
         * Verdicts handled by onValidationResult. Any other value is reported as an assert
         * exception.
         */
        private const val VALIDATION_UNAVAILABLE = -1
        private const val VALIDATION_NOT_JUNK = 0
        private const val VALIDATION_JUNK = 1

        /**
         * Declared before init, which uses it to register listeners and to build the provider
         * factory.
         */
        @JvmField val instance = JunkManager()

        /**
         * Notified with the new value on each content provider state change.
         */
        val stateListeners: MutableSet<JunkStateNotifier> =
            ListUtils2.newConcurrentSet<JunkStateNotifier>()
        @JvmField val junkListeners: MutableSet<JunkStateListener> =
            ListUtils2.newConcurrentSet<JunkStateListener>()
        /**
         * Conversation ids currently marked junk. onHistoryJunk fills it, and isConversationJunk
         * and isAnyConversationJunk read it.
         */
        @JvmField val junkConversations: MutableSet<ConversationId> =
            ListUtils2.newConcurrentSet<ConversationId>()
        /**
         * MMS transfers waiting for their body, keyed by entry id. checkIfFileTransferIsJunk adds
         * entries and onMmsLoaded removes them.
         */
        val pendingMmsTransfers =
            ConcurrentHashMap<Int, FileTransferInfo>()

        /**
         * Assigned exactly once in init, on every configuration branch.
         */
        val contentProvider: BroadcastRegistrar<Uri>

        @Volatile
        @JvmField var cacheReady = false

        @Volatile
        var contentProviderState = CONTENT_PROVIDER_NOT_CHECKED
            private set

        fun isContentProviderConnected(): Boolean = contentProviderState == CONTENT_PROVIDER_CONNECTED

        val isContentProviderStopped: Boolean
            get() = contentProviderState == CONTENT_PROVIDER_STOPPED

        init {
            // Runs once, when the companion is first used. Listener registration comes before the
            // provider is built, and the MmsCache listener is added last.
            ProviderSettingsHelper.verifyAssertionsEnabled(
                JunkLogTag.DEFAULT
            )

            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(
                instance
            )

            val controlManagerImpl = ControlManager.getInstance() as ControlManagerImpl


            if (controlManagerImpl.isComLibInitialized) {
                instance.registerComLibCallback()
            }

            val factory = ProviderStatusFactory(
                ContentUriHelper(),
                instance
            )
            val packageNames = ProviderSettingsHelper.splitPipeList("com.tobila.tobilaphone.mobile.android.au")
            val providerNames = ProviderSettingsHelper.splitPipeList("com.tobila.tobilaphone.mobile.android.au.provider")
            val permissions = ProviderSettingsHelper.splitPipeList("NONE")
            // The filter drops empty entries, such as one a trailing "|" can leave, so a single
            // package still pairs with a single warning version.
            val warningVersions = ProviderSettingsHelper.splitPipeList("32|").filter { it.isNotEmpty() }
            val storeUrls = ProviderSettingsHelper.splitPipeList("https://store.example/junk/info.html")

            // One provider per configured package; all config lists must have the same size
            val size = packageNames.size
            val provider: BroadcastRegistrar<Uri>
            // Any empty or mismatched configuration falls back to EmptyContentProvider with
            // a version of "-1", so a provider is always registered.
            if (size == 0) {
                UiLog.error(LOG_TAG, "init", "Invalid configuration! Package name list is empty")
                val config = factory.createConfig("", "", "", "-1", "")
                provider = EmptyContentProvider(config, factory.contentUriHelper, factory.host)
            } else if (size == providerNames.size && size == permissions.size &&
                size == warningVersions.size && size == storeUrls.size
            ) {
                // One package gets a plain ContentProviderSource. Two or more are wrapped in
                // JunkContentProviderMulti, in list order.
                if (size == 1) {
                    val config = factory.createConfig(
                        packageNames[0], providerNames[0], permissions[0], warningVersions[0], storeUrls[0]
                    )
                    UiLog.debug("JunkContentProviderFactory", "buildSingleJunkContentProvider", config.toString())
                    provider = ContentProviderSource(config, factory.contentUriHelper, factory.host)
                } else {
                    val configs = ArrayList<JunkContentProviderInfo<Uri>>()
                    for (i in packageNames.indices) {
                        val config = factory.createConfig(
                            packageNames[i], providerNames[i], permissions[i], warningVersions[i], storeUrls[i]
                        )
                        UiLog.debug("JunkContentProviderFactory", "buildMultiJunkContentProvider", config.toString())
                        configs.add(config)
                    }
                    provider = JunkContentProviderMulti(configs, factory.contentUriHelper, factory.host)
                }
            } else {
                // Mismatched list sizes end here; for example, two packages but one store URL.
                UiLog.reportAssertException(
                    RuntimeException("Invalid configuration! Configuration list size does not match! packageNameListSize=$size")
                )
                val config = factory.createConfig("", "", "", "-1", "")
                provider = EmptyContentProvider(config, factory.contentUriHelper, factory.host)
            }

            provider.unregisterReceiver(COMLibApp.getContext())
            contentProvider = provider

            // Registered only after contentProvider has been assigned.
            MmsCache.getInstance().addListener(
                instance
            )
        }

        /**
         * Reads every junk peer directly from the COMLib history API, not from junkConversations.
         * Before COMLib is initialized it reports an assert exception and returns an empty list.
         */
        @JvmStatic fun getAllJunkUris(): List<URI> {
            val comLibInitialized =
                (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized
            if (!comLibInitialized) {
                UiLog.reportAssertException(
                    IllegalArgumentException("Failed getting all peers marked as Junk. COMLib not initialized at this stage")
                )
                return emptyList()
            }
            return COMLibApp.comLibCoreInstance().apis().peer().historyGetAllJunk()
        }

        /**
         * Returns true at the first URI that maps to a junk conversation id. An empty list gives
         * false, as does a cache that is not ready yet.
         */
        @JvmStatic fun isAnyConversationJunk(
            uriList: List<URI>
        ): Boolean {
            if (!cacheReady) {
                UiLog.reportAssertException(
                    IllegalStateException(
                        "Cannot get conversations junk state. Cache is not ready yet. Failed for uriList = " +
                                uriList
                    )
                )
                return false
            }

            for (uri in uriList) {
                val conversationId: ConversationId =
                    ConversationIdMapper.fromUri(uri)
                if ((junkConversations.contains(conversationId))) {
                    return true
                }
            }

            return false
        }

        @JvmStatic fun isConversationJunk(
            uri: URI
        ): Boolean {
            if (!cacheReady) {
                UiLog.reportAssertException(
                    IllegalStateException(
                        "Cannot get conversation junk state. Cache is not ready yet. Failed for uri = $uri"
                    )
                )
                return false
            }

            // Looks up the conversation id derived from the URI; the same URI always gives the
            // same lookup.
            return junkConversations
                .contains(ConversationIdMapper.fromUri(uri))
        }

        fun markPeersAsJunk(
            uris: List<URI>,
            isJunk: Boolean
        ) {
            if (!cacheReady) {
                UiLog.reportAssertException(
                    IllegalStateException(
                        "Cannot change conversations junk state. Cache is not ready yet. Failed for " +
                                "uris = " + uris + ", isJunk = " + isJunk
                    )
                )
                return
            }

            UiLog
                .debug(LOG_TAG, "markPeersAsJunk", "uris = $uris, isJunk = $isJunk")

            // This method only asks COMLib to set the flag. junkConversations itself changes in
            // onHistoryJunk.
            COMLibApp.comLibCoreInstance().apis().peer()
                .historySetJunk(null,  uris, isJunk)
        }

        fun onValidationResult(
            uris: List<URI>, state: Int
        ) {
            // Maps a provider verdict to actions. For example, state 1 with two URIs marks both
            // junk and sets CONNECTED, state 0 only sets CONNECTED, state -1 sets STOPPED, and
            // state 2 is reported as unexpected.
            when (state) {
                VALIDATION_JUNK -> {
                    markPeersAsJunk(uris, true)
                    setContentProviderState(CONTENT_PROVIDER_CONNECTED)
                }

                VALIDATION_NOT_JUNK -> setContentProviderState(CONTENT_PROVIDER_CONNECTED)
                VALIDATION_UNAVAILABLE -> setContentProviderState(CONTENT_PROVIDER_STOPPED)
                else -> UiLog
                    .reportAssertException(
                        RuntimeException("Unexpected state=$state")
                    )
            }
        }

        /**
         * Used by validateMessage to probe the provider when a known sender arrives before any
         * state is known.
         */
        fun checkContentProviderState() {
            UiLog.debug(LOG_TAG, "checkContentProviderState", "")
            runValidationTask(IntTask(1))
        }

        /**
         * All validation work shares the "JunkMessagesManager" strand.
         */
        fun runValidationTask(runnable: Runnable) {
            SettingAction.submitTask(
                WmcTask.TaskBuilder("JunkMessagesManager.runValidationTask")
                    .setStrand(Strand.StrandFactory.getOrCreate("JunkMessagesManager"))
                    .setRunnable(runnable)
            )
        }

        fun setContentProviderState(state: Int) {
            // Repeats are skipped, so listeners hear only real changes.
            if (contentProviderState == state) {
                return
            }

            // Only a drop from CONNECTED to STOPPED stores the preference flag; a move from
            // NOT_CHECKED to STOPPED does not.
            if (state == CONTENT_PROVIDER_STOPPED
                && ((contentProviderState == CONTENT_PROVIDER_CONNECTED))
            ) {
                PreferencesManager.getDefault().putBoolean(
                    "PREFERENCE_KEY_JUNK_CONNECTED_ACTION", true
                )
            }

            contentProviderState = state
            // Listeners get this local copy, even if another thread changes the field during the
            // loop.
            val newState = contentProviderState
            LogHelper.debug(
                newState,
                "state = ", LOG_TAG, "notifyContentProviderStateChanged"
            )
            for (stateListener in stateListeners) {
                stateListener.onContentProviderStateChanged(newState)
            }
        }

        fun addJunkListener(
            listener: JunkStateListener
        ) {
            junkListeners.add(listener)
        }

        fun removeJunkListener(
            listener: JunkStateListener
        ) {
            junkListeners.remove(listener)
        }

        fun validateMessage(
            callback: ResultCallback7<*>,
            uri: URI,
            sender: String,
            subject: String,
            content: String = " ",
            timestamp: String
        ) {
            UiLog.debug(
                LOG_TAG,
                "validateMessage",
                "sender: " + sender + ", subject: " + subject + ", content: " + content + ", timestamp: " + timestamp
            )

            // Only senders that isUnknownSender accepts are sent to the provider; known
            // senders are never validated.
            if (ChatUtils.isUnknownSender(
                    uri,
                    ContactsUriCache.getContactsMap(),
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl)
                        .mChatbotApi.getServiceIds(),
                    true
                )
            ) {
                // Empty content is sent as a single space; for example, "" becomes " ", the same
                // as the parameter's default.
                val contentWithSpace = if (content.isNotEmpty()) content else " "
                runValidationTask(
                    SenderAnalysisTask(
                        callback,
                        uri, sender, subject, contentWithSpace, timestamp
                    )
                )
            } else {
                UiLog.debug(
                    LOG_TAG,
                    "validateMessage",
                    "not validating since it is a known sender"
                )
                if (contentProviderState == CONTENT_PROVIDER_NOT_CHECKED) {
                    checkContentProviderState()
                }
            }
        }
    }
}

/**
 * Builds the configuration of one external junk content provider from its config entries: the
 * provider authority gives the "status" and "messages" content URIs (ContentUriHelper.buildContentUri),
 * a permission of "NONE" means none, and a warning version that is not a number counts as -1.
 */
class ProviderStatusFactory(@JvmField val contentUriHelper: ContentUriHelper, @JvmField val host: JunkManager) {

    /**
     * All values pass through unchanged except permission and warning version. For example,
     * warningVersion "32" gives 32, and the fallback "-1" parses to -1.
     */
    fun createConfig(
        packageName: String,
        providerName: String,
        permission: String,
        warningVersion: String,
        storeUrl: String
    ): JunkContentProviderInfo<Uri> =
        JunkContentProviderInfo(
            packageName,
            contentUriHelper.buildContentUri(providerName, "status"),
            contentUriHelper.buildContentUri(providerName, "messages"),
            // The status broadcast is named after the provider's package.
            "$packageName.NOTIFY_STATUS",
            if (permission == "NONE") "" else permission,
            warningVersion.toIntOrNull() ?: -1,
            storeUrl
        )
}
