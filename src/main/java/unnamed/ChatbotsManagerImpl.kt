/*
 * Coordinates the chatbot feature around one ChatbotApi instance. It builds a ChatbotConfig from
 * remote configuration, and once comlib is initialized it subscribes to comlib chatbot,
 * conversation and capability events. Those events become subscribe-state, anonymization,
 * chat-state and conversation-state notifications for registered listeners. Most event handling is
 * wrapped in WmcTask builders on strands named TAG plus ".event", ".internal" or ".configuration"
 * and submitted through SettingAction. Subscribe and unsubscribe requests are tracked in pending
 * maps keyed by service id or message id until a message update or capability result settles them.
 * A Timer re-runs the base catalog check for new content, and the last request time and the last
 * known new service id are kept in preferences.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import android.app.AlarmManager
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.LruCache
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Capabilities
import com.dortatra.wcl.ChatDefinitions
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.CapabilityAPI
import com.dortatra.wcl.api.ChatbotAPI
import com.dortatra.wcl.api.ConversationAPI
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements many listener and callback interfaces, so one instance receives configuration, app
 * state, permission, control state, catalog and comlib events. Each registration is made in init
 * or in onComlibInitialized.
 */
class ChatbotsManagerImpl : RemoteConfig.AvailabilityListener,
    ChatbotsLoadedListener,
    AppStateListener,
    ChatbotAPI.EventChatbotListChangedCallback,
    ConversationAPI.EventMessageUpdatedCallback,
    ConversationAPI.EventChatStateChangedCallback,
    PermissionChangeListener,
    CapabilityAPI.CapabilitiesUpdatedEventCallback,
    ChatbotAPI.EventBotTokenStatusChangedCallback,
    RawDataListener,
    ChatbotsLoadListener,
    ChatbotChangeListener,
    ChatbotNewContentListener,
    TransferListener {
    /**
     * Static helpers, usable without an instance; buildChatbotConfig is also called again whenever
     * the configuration is reapplied.
     */
    companion object {
        private const val TAG = "ChatbotsManagerImpl"

        @JvmStatic
        fun getBaseCatalogTtl(): Long {
            // A missing key yields -1 and so falls through to the default below; zero falls
            // through as well.
            val configServiceTtl =
                RemoteConfig.instance.getLong(
                    "/application/serviceproviderext/chatbot/basecataloguettl",
                    -1
                )
            // Only a positive remote value is used. For example, -1 or 0 gives
            // AlarmManager.INTERVAL_DAY, which is 86,400,000 ms, while 3,600,000 is used as it
            // stands.
            return if (configServiceTtl > 0) configServiceTtl else AlarmManager.INTERVAL_DAY
        }

        @JvmStatic
        fun buildChatbotConfig(): ChatbotConfig {
            if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
                return ChatbotConfig.DEFAULT
            }
            val configService = RemoteConfig.instance
            // A full configuration is built as soon as any one of these four lists is non-empty.
            // For example, a store home list alone is enough.
            if (configService.getStringList(
                    "/application/messaging/chatbot/chatbotdirectory"
                ).isEmpty() &&
                configService.getStringList(
                    "/application/serviceproviderext/chatbot/storecategories"
                ).isEmpty() &&
                configService.getStringList(
                    "/application/serviceproviderext/chatbot/storehome"
                ).isEmpty() &&
                configService.getStringList(
                    "/application/messaging/chatbot/botinfofqdnroot"
                ).isEmpty()
            ) {
                return ChatbotConfig.DEFAULT
            }
            val builder = ChatbotConfig.Builder()
            val username = configService.getString("/application/serviceproviderext/chatbot/username", "")
            val password = configService.getString("/application/serviceproviderext/chatbot/password", "")
            // Connections use the listed pinning options, BASIC HTTP logging, the configured
            // credentials and a 60,000 ms connect timeout.
            val okHttpClientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
                PinningOptions(true, true, "Chatbots", ""),
                HttpLoggingInterceptor.Level.BASIC,
                username,
                password,
                connTimeout = 60000L,
            )
            builder.setClient(okHttpClientBuilder.build())
            builder.setChatbotDirectory(configService.getStringList("/application/messaging/chatbot/chatbotdirectory"))
            builder.setBaseUrl("https://" + configService.getString("/application/messaging/chatbot/botinfofqdnroot", 0))
            builder.setStoreCategories(configService.getStringList("/application/serviceproviderext/chatbot/storecategories"))
            builder.setStoreHome(configService.getStringList("/application/serviceproviderext/chatbot/storehome"))
            builder.setPassword(configService.getString("/application/serviceproviderext/chatbot/password", ""))
            builder.setUsername(configService.getString("/application/serviceproviderext/chatbot/username", ""))
            // The base catalog is cached as bots_base_catalog.json in the misc cache directory,
            // and it is refreshed after the TTL from getBaseCatalogTtl.
            builder.setCatalogPath(File((StorageManager.getInstance() as StoragePaths).getMiscCachePath(), "bots_base_catalog.json").absolutePath)
            builder.setCatalogTtl(getBaseCatalogTtl())
            // The check interval is one hour and the timeout is ten minutes, both in milliseconds
            // from DateUtils constants.
            builder.setCheckInterval(DateUtils.HOUR_IN_MILLIS)
            builder.setTimeout(10 * DateUtils.MINUTE_IN_MILLIS)
            builder.setPreferencesName("bot_user_preferences")
            // The !! throws if no client vendor is configured for this module, which aborts the
            // whole config build.
            builder.setClientVendor(ConfigUtils.getClientVendorForModule()!!)
            // The version name is split on dots, with trailing empty parts dropped, and only the
            // first two parts are used. For example, "7.3.1" gives "7.3" after the fixed prefix. A
            // name without a dot leaves no element at index 1, so the next line throws.
            val splitVersionName = AppUtils.getCurrentVersionName().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            builder.setUserAgent("RCSAndrd-" + splitVersionName[0] + "." + splitVersionName[1])
            val mcc = configService.getString("wcl/runtime/mcc", "000")
            val mnc = configService.getString("wcl/runtime/mnc", "000")
            // A two-digit MNC is padded to three digits. For example, mcc "310" with mnc "26"
            // gives "310026", while mnc "260" gives "310260". With neither key set, the result is
            // "000000".
            builder.setMccMnc(mcc + (if (mnc.length == 2) "0$mnc" else mnc))
            builder.setApiVersion(3)
            builder.setProtocolVersion("1")
            // The list starts with the current locale's language, and each configured search
            // language is then appended only if it is not already present. For example, locale
            // "es" with search languages es and en gives [es, en].
            val languages: MutableList<String> =
                ArrayList<String>()
            // Always add the current language as first language
            languages.add((LocaleManager.getInstance() as LocaleProvider).getLocale().language)
            val languageInfo = ChatbotsUtils.getSearchLanguages()
            if (!ListUtils2.isNullOrEmpty(languageInfo)) {
                for (language in languageInfo) {
                    if (!languages.contains(language.code)) {
                        languages.add(language.code)
                    }
                }
            }
            builder.setLanguages(languages)
            // Add the msisdn to search requests if identity sharing is enabled
            val appCredentialsConfiguredAndAnonymousMode =
                configService.getBoolean(
                    "/application/messaging/chatbot/identityinenrichedsearch",
                    true
                )
            var msisdn: String? = null
            if (appCredentialsConfiguredAndAnonymousMode &&
                PreferencesManager.getInstance(false).getBoolean(
                    "chatbots_use_msisdn_on_search",
                    ChatbotsUtils.isEnrichedSearchEnabled()
                )
            ) {
                val myUri = AppUtils.getMyUri()
                if (myUri != null) {
                    msisdn = myUri.getUsername()
                }
            }
            builder.setMsisdn(msisdn)
            val profileIdentifier =
                configService.getString("/application/serviceproviderext/chatbot/maapprofile", RemoteConfig.DEFAULT_MAAP_PROFILE)
            // Unknown profiles are reported and fall back to UP_2.2
            var maapProfileId = 2
            // The match is case-insensitive: "UP_2.0" maps to 1, "UP_2.2" to 2 and "UP_2.4" to 3.
            // Any other value is reported through reportAssertException and keeps the initial 2.
            when {
                "UP_2.0".equals(profileIdentifier, ignoreCase = true) -> maapProfileId = 1
                "UP_2.2".equals(profileIdentifier, ignoreCase = true) -> maapProfileId = 2
                "UP_2.4".equals(profileIdentifier, ignoreCase = true) -> maapProfileId = 3
                else -> UiLog.reportAssertException(IllegalArgumentException("Unknown chatbot maapprofile: " + profileIdentifier))
            }
            builder.setMaapProfile(maapProfileId)
            return builder.build()
        }

        @JvmStatic
        fun hasNewContentOnPreferences(): Boolean {
            val lastServiceId = PreferencesManager.getInstance(true)
                .getBoolean("chatbot_has_new_content", false)
            if (lastServiceId) {
                UiLog.debug(
                    TAG,
                    "hasNewContentOnPreferences",
                    "New content available"
                )
                return true
            }
            val initBadge = PreferencesManager.getInstance(true)
                .getBoolean(
                    "chatbot_should_show_initial_new_content_badge",
                    true
                )
            LogHelper.debug(
                initBadge,
                "shouldShowInitialContentBadge=",
                TAG,
                "hasNewContentOnPreferences"
            )
            return initBadge
        }
    }
    /**
     * Created in init with the first built config, and later updated through changeConfiguration
     * or reconfigure. It also serves as the source of cached chatbots and the base catalog.
     */
    @JvmField val mChatbotApi: ChatbotApi
    /**
     * Holds the last positive TTL handed to scheduleNewContentTask; it appears only in log output.
     */
    var mScheduledBaseCatalogTtl: Long = 0
    /**
     * The one active Timer. scheduleNewContentTask cancels it before creating a replacement, so at
     * most one check schedule runs from this field.
     */
    var mNewContentTask: Timer? = null
    /**
     * Set by onForegroundState just before it forces an immediate check. While it is true, a
     * non-periodic catalog result does not overwrite the last known new service id, and the next
     * periodic result clears it.
     */
    var newContentTaskRunning: Boolean = false
    /**
     * True only after a non-default config has been applied through setIsChatbotApiReady, and it
     * gates isStoreAvailable.
     */
    var mIsChatbotApiReady: Boolean = false
    /**
     * Holds subscribe states keyed by service id, up to 100 entries. getSubscribeState stores only
     * the final states 0 and 2, so -1 results are computed again on each call.
     */
    @JvmField val mSubscribeStateCache: NullValueLruCache<String, Int>
    /**
     * Maps each chatbot listener to the service ids it asked about, filled by
     * addChatbotListenerServiceId and dropped in removeChatbotListener.
     */
    @JvmField val mChatbotListenerServiceIds: ConcurrentHashMap<VCardActionCallback, MutableSet<String>>
    @JvmField val mChatbotListeners: MutableSet<VCardActionCallback>
    /**
     * Receives every chat state change whose URI is a valid chatbot; onEventChatStateChanged
     * returns at once when this set is empty.
     */
    val mChatStateListeners: MutableSet<ChatStateListener>
    /**
     * Holds service ids with a subscribe in flight, so a repeated subscribeChatbot is discarded.
     * When a start message fails, the stored value is read back as the fromChatbot flag of the
     * failure notification.
     */
    val mPendingSubscribes: ConcurrentHashMap<String, Boolean>
    /**
     * Same as above for unsubscribes, but the value stored is the caller's fromChatbot.
     * processMessageState removes it when a stop message fails.
     */
    val mPendingUnsubscribes: ConcurrentHashMap<String, Boolean>
    /**
     * Holds service ids whose unsubscribe waits for a capability fetch because no capabilities
     * were cached.
     */
    val mPendingCapabilityServiceIds: HashSet<String>
    /**
     * Maps a chat message id to the service id its start (subscribe) message was sent for, and
     * processMessageState consumes the entry. mPendingStopMessages below does the same for stop
     * messages.
     */
    @JvmField val mPendingStartMessages: ConcurrentHashMap<Int, String>
    @JvmField val mPendingStopMessages: ConcurrentHashMap<Int, String>
    /**
     * Main-looper handler. processMessageState removes messages whose what code equals the chat
     * message id.
     */
    @JvmField val mMainHandler: Handler
    /**
     * Nullable. When it is present, it is registered for message-added events and configuration
     * updates in onComlibInitialized, and it gets its pending peers processed when the API becomes
     * ready.
     */
    val mChatbotSmsCheckerHelper: ChatbotSmsCheckerHelper?
    val mPendingMessages: ConcurrentHashMap<String, Any>
    val mPendingPeers: HashSet<String>
    val mKnownChatbotIds: HashSet<String>
    // New content
    val mNewContentListeners: MutableSet<ChatbotNewContentListener>
    /**
     * Constructed with this manager. Its listener is cast to ChatbotNewContentListener in onResult
     * to report periodic new-content results.
     */
    val mNewContentHelper: ChatbotNewContentHelper
    @JvmField val mFileStatusListenersListeners: MutableSet<FileStatusListener>
    /**
     * Maps each file status listener to its service ids. addListenerServiceId creates the set on
     * first use, and removeFileStatusListener drops it.
     */
    @JvmField val mListenerToServiceIds: ConcurrentHashMap<FileStatusListener, MutableSet<String>>
    @Volatile
    var isStopped = false
    /**
     * Caches the last token status change time per service id, up to 100 entries.
     * tokenTimestampLoading holds the ids whose load is in flight, so each id has one request at a
     * time.
     */
    @JvmField val tokenTimestampCache: LruCache<String, Date>
    val tokenTimestampLoading: HashSet<String>
    /**
     * Caches the anonymization mode per service id, up to 100 entries. A miss in
     * getAnonymizationMode starts a load and reports -1.
     */
    @JvmField val anonymizationModeCache: LruCache<String, Int>
    /**
     * Holds service ids with a getTokenStatus request in flight, and loadAnonymizationMode
     * discards duplicates by them.
     */
    @JvmField val anonymizationModeRequests: MutableSet<String>
    /**
     * Holds service ids with an anonymization change or token link in flight. setAnonymizationMode
     * and linkToken share it, so a second call of either for the same id is discarded.
     */
    @JvmField val anonymizationChangeInProgress: MutableSet<String>
    /**
     * Open chatbot conversation screens and the URI each one shows; a screen adds itself on
     * resume and removes itself (with its URI's markers below) when it stops listening.
     */
    @JvmField val conversationListeners: ConcurrentHashMap<ChatbotConversationListener, URI>
    /** URIs of open conversations with a temporary chatbot. */
    @JvmField val temporaryUris: MutableSet<URI>
    /** URIs of open conversations whose chatbot is blacklisted. */
    @JvmField val blacklistedUris: MutableSet<URI>
    /**
     * The order matters here. All collections must exist before the config is built and the
     * listeners are registered, because callbacks can reach them as soon as this is registered
     * anywhere.
     */
    init {
        UiLog.trace(TAG, "ChatbotsManagerImpl", "Initializing Chatbots Manager")
        mSubscribeStateCache =
            NullValueLruCache<String, Int>(100)
        mChatbotListenerServiceIds =
            ConcurrentHashMap<VCardActionCallback, MutableSet<String>>()
        mChatbotListeners = ListUtils2.newSet<VCardActionCallback>()
        mChatStateListeners = ListUtils2.newSet<ChatStateListener>()
        mPendingSubscribes = ConcurrentHashMap<String, Boolean>()
        mPendingUnsubscribes = ConcurrentHashMap<String, Boolean>()
        mPendingCapabilityServiceIds = HashSet<String>()
        mPendingStartMessages = ConcurrentHashMap<Int, String>()
        mPendingStopMessages = ConcurrentHashMap<Int, String>()
        mMainHandler = Handler(Looper.getMainLooper())
        mPendingMessages = ConcurrentHashMap<String, Any>()
        mPendingPeers = HashSet<String>()
        mKnownChatbotIds = HashSet<String>()
        // New content
        mNewContentListeners = ListUtils2.newSet<ChatbotNewContentListener>()
        mNewContentHelper = ChatbotNewContentHelper(this)
        mFileStatusListenersListeners = ListUtils2.newSet<FileStatusListener>()
        mListenerToServiceIds =
            ConcurrentHashMap<FileStatusListener, MutableSet<String>>()
        // Token timestamp
        tokenTimestampCache = LruCache<String, Date>(100)
        tokenTimestampLoading = HashSet<String>()
        // Anonymity mode
        anonymizationModeCache = LruCache<String, Int>(100)
        anonymizationModeRequests = ListUtils2.newSet<String>()
        anonymizationChangeInProgress = ListUtils2.newSet<String>()
        // Open conversations
        conversationListeners = ConcurrentHashMap<ChatbotConversationListener, URI>()
        temporaryUris = ListUtils2.newConcurrentSet<URI>()
        blacklistedUris = ListUtils2.newConcurrentSet<URI>()
        mChatbotSmsCheckerHelper = BackupUtils.createPrefixFilter()
        // Installs the log provider that scheduleNewContentTask and onResult use through
        // ProviderRegistry.getProvider().
        ProviderRegistry.setProvider(ChatbotsLogProvider())
        val chatbotsConfig: ChatbotConfig =
            buildChatbotConfig()
        val isDebuggable: Boolean = WmcApplication.debuggable
        mChatbotApi = ChatbotApi(
            COMLibApp.getContext(),
            chatbotsConfig
        )
        val configService = RemoteConfig.instance
        configService.addListener(this)
        // The config was built before this was registered as a configuration listener. If
        // provisioning finished in between, the built config is still DEFAULT while a full one is
        // available, so it is built again and applied, which also sets the ready flag.
        if (ChatbotConfig.DEFAULT == chatbotsConfig && configService.isProvisioned) {
            UiLog.info(
                TAG,
                "ChatbotsManagerImpl",
                "Full configuration event triggered between API init and configuration subscription"
            )
            changeChatbotApiConfiguration(buildChatbotConfig())
        }
        mChatbotApi.addChatbotsLoadedListener(this)
        mChatbotApi.addTransferListener(this)
        mChatbotApi.addChatbotChangeListener(this)
        mChatbotApi.addBaseCatalogListener(this)
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
            onComlibInitialized()
        }
        val permissionListeners = PermissionsManager.listeners
        // The contains check keeps this instance from appearing twice in the shared permission
        // listener list.
        if (!permissionListeners.contains(this)) {
            permissionListeners.add(this)
        }
        // Cleared at the end of construction. While it is true, the anonymization, token
        // and timestamp entry points return early, and getAnonymizationMode reports 0.
        isStopped = false
        (AppStateManager.getInstance() as AppStateHandler).addAppStateListener(this)
    }
    /**
     * Runs synchronously on the caller's thread, calling every new-content listener once.
     */
    fun notifyNewContentListeners(serviceId: String, hasNewContent: Boolean) {
        for (listener in mNewContentListeners) {
            listener.notifyChanged(serviceId, hasNewContent)
        }
    }
    /**
     * Notifies the subscribe state listeners about a subscription state change of a chatbot.
     *
     * @param serviceId the unique identifier of the chatbot associated with the state change
     * @param state current state
     * @param loading true if the state is transitional
     * @param fromChatbot true if the state changed because of a chatbot request
     */
    fun notifySubscribeStateListeners(
        serviceId: String,
        state: Int,
        loading: Boolean,
        fromChatbot: Boolean
    ) {
        // Notification is deferred to a priority 6 task on the ".event" strand, which is also used
        // by notifyAnonymizationChanged and onChatbotListChanged. The state values used in this
        // manager are 1 when a subscribe starts, 3 when an unsubscribe starts, 2 after a failed
        // start message and 0 after a failed stop message.
        val builder = WmcTask.TaskBuilder(TAG + ".notifySubscribeStateListeners")
        builder.setPriority(6)
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".event"))
        builder.setRunnable(
            ChatbotSubscribeStateNotifier(
                state,
                this,
                serviceId,
                loading,
                fromChatbot
            )
        )
        SettingAction.submitTask(builder)
    }
    /**
     * Reached either from init, when comlib is already up, or from onStateChanged. It registers
     * this instance for the five comlib event streams above and then queues a priority 1
     * background task.
     */
    fun onComlibInitialized() {
        UiLog.trace(TAG, "onComlibInitialized", "")
        COMLibApp.comLibInstance().apis().chatbot().subscribeChatbotListChanged(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageUpdated(this)
        COMLibApp.comLibInstance().apis().capability().subscribeCapabilitiesUpdatedEvent(this)
        COMLibApp.comLibInstance().apis().chatbot().subscribeBotTokenStatusChanged(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeEventChatStateChanged(this)
        val smsCheckerHelper = mChatbotSmsCheckerHelper
        if (smsCheckerHelper != null) {
            COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageAdded(
                ChatbotSmsEventListener(
                    smsCheckerHelper
                )
            )
            RemoteConfig.instance.addListener(smsCheckerHelper)
        }
        val builder = WmcTask.TaskBuilder(TAG + ".onComlibInitialized")
        builder.setPriority(1)
        builder.setRunnable(BackgroundTask3(this, 4))
        SettingAction.submitTask(builder)
    }
    fun handleMessageUpdate(message: ChatMessage) {
        // Only status codes 1, 3, 5, 9 and 16 go further. processMessageState treats 3 as
        // delivered and every other accepted code as a failure. For example, a code of 5 notifies
        // the failed state for the pending request.
        val statusCode: Int = StatusCodes.chatMessageCode(message)
        if (statusCode != 1 &&
            statusCode != 3 &&
            statusCode != 5 &&
            statusCode != 9 &&
            statusCode != 16
        ) {
            return
        }
        val builder = WmcTask.TaskBuilder(TAG + ".onEventMessageUpdated")
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".internal"))
        // Message updates are handled on the ".internal" strand with fetchCapabilities set to
        // false, so a delivered request refreshes capabilities through requestCapabilities.
        builder.setRunnable(Runnable { processMessageState(statusCode, message, false) })
        SettingAction.submitTask(builder)
    }
    /**
     * Schedules the [ContentCheckTask] after the remaining base catalog ttl and then periodically
     * with the provided ttl. Any previously scheduled task is cancelled.
     */
    @Synchronized
    fun scheduleNewContentTask(requestTtl: Long) {
        if (mNewContentTask != null) {
            mNewContentTask!!.cancel()
            mNewContentTask = null
        }
        // The old timer has already been cancelled, so an invalid TTL leaves no check scheduled at
        // all.
        if (requestTtl <= 0) {
            ProviderRegistry.getProvider().warn(
                TAG,
                "scheduleNewContentTask",
                "Invalid requestTtl=" + requestTtl + ", mScheduledBaseCatalogTtl=" + mScheduledBaseCatalogTtl
            )
            return
        }
        mScheduledBaseCatalogTtl = requestTtl
        val lastRequest: Long = ChatbotsPreferences.getLastRequestTime()
        val delay = Math.max(requestTtl - (System.currentTimeMillis() - lastRequest), 0L)
        ProviderRegistry.getProvider().debug(
            TAG,
            "scheduleNewContentTask",
            "Scheduling check timer. delay=" + delay + ", requestTtl=" + requestTtl + ", lastRequest=" + lastRequest
        )
        mNewContentTask = Timer()
        mNewContentTask!!.schedule(ContentCheckTask(this), delay, requestTtl)
    }
    fun setAnonymizationMode(
        anonymizationMode: Int,
        uri: URI,
        fromChatbot: Boolean
    ) {
        // After a stop, mode changes are ignored without any notification.
        if (this.isStopped) {
            return
        }
        val serviceId: String =
            ChatbotUriConverter.uriToServiceId(uri)
        // add returns false when the id is already present, so a change or link for this id that
        // is still running makes this call a no-op.
        if (!anonymizationChangeInProgress.add(serviceId)) {
            LogHelper.debug(
                serviceId,
                "Anonymization mode already being changed, discard event. ServiceId: ",
                TAG,
                "setAnonymizationMode"
            )
            return
        }
        // Listeners first see the current mode with loading set to true. A cache miss here reports
        // -1 and starts a load.
        notifyAnonymizationChanged(serviceId, getAnonymizationModeForServiceId(serviceId), true, fromChatbot)
        // For subscribe state 2, the new mode goes straight to requestConversation. Any other
        // state, including -1, takes the mode-specific path below.
        if (this.getSubscribeState(ChatbotsUtils.getChatbot(uri, false)) == 2) {
            changeAnonymizationMode(anonymizationMode, uri, fromChatbot)
            return
        }
        // Switching to mode 1 first unsubscribes the chatbot. UriRequestCallback is registered on
        // the service id with the previous mode, so it can continue after the unsubscribe result.
        if (anonymizationMode == 1) {
            val serviceId2: String =
                ChatbotUriConverter.uriToServiceId(uri)
            val previousAnonymizationMode: Int = this.getAnonymizationMode(uri)
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotListenerServiceId(
                serviceId2,
                UriRequestCallback(
                    this,
                    uri,
                    fromChatbot,
                    previousAnonymizationMode
                )
            )
            this.unsubscribeChatbot(serviceId2, fromChatbot)
        } else {
            // Any mode other than 1 deletes the chatbot token first, and
            // StartAnonymizationCallback carries the request on from there.
            COMLibApp.comLibInstance().apis().chatbot()
                .deleteToken(StartAnonymizationCallback(this, uri, fromChatbot), uri)
        }
    }
    /**
     * Decides a mode for an opened conversation and returns true only when a mode change was
     * requested. The checks run in order: a stored user choice, missing capabilities, not a bot
     * and an unknown mode each return false. A critical chatbot gets 0, share-my-identity gets 0,
     * and everything else gets 1. For example, a blacklisted bot gets 1 even when
     * share-my-identity is on.
     */
    fun setConversationAnonymizationMode(uri: URI): Boolean {
        val serviceId: String =
            ChatbotUriConverter.uriToServiceId(uri)
        val chatbotsPreferences: PreferencesManager =
            PreferencesManager.getInstance(true)
        // A missing preference yields an empty default set, so the !! does not fail for a missing
        // key.
        val anonymizedChatbots: MutableSet<String> =
            chatbotsPreferences.getPreferences().getStringSet(
                "chatbots_anonymization_changed",
                HashSet<String>(0)
            )!!
        if (anonymizedChatbots.contains(serviceId)) {
            UiLog.trace(
                TAG,
                "setConversationAnonymizationMode",
                "Anonymization already changed by the user, discarding request. ServiceId: " + serviceId
            )
            return false
        }
        val capabilities: ContactCapabilities? =
            CapabilitiesManager.getInstance().getCapabilities(uri)
        if (capabilities == null) {
            UiLog.trace(
                TAG,
                "setConversationAnonymizationMode",
                "Invalid capabilities, discarding request. ServiceId: " + serviceId
            )
            return false
        }
        if (!capabilities.hasCapability(ActionType.IS_BOT)) {
            UiLog.trace(
                TAG,
                "setConversationAnonymizationMode",
                "Not a chatbot, discarding request. ServiceId: " + serviceId
            )
            return false
        }
        // On a cache miss, this call also starts loadAnonymizationMode, so the same request can
        // pass once the mode is cached.
        if (this.getAnonymizationMode(uri) == -1) {
            UiLog.trace(
                TAG,
                "setConversationAnonymizationMode",
                "Anonymization mode is unknown, discard request. ServiceId: " + serviceId
            )
            return false
        }
        if (ChatbotsUtils.isChatbotCritical(ChatbotUriConverter.serviceIdToUri(serviceId))) {
            UiLog.trace(
                TAG,
                "setConversationAnonymizationMode",
                "Critical chatbot found, set anonymization mode to public. ServiceId: " + serviceId
            )
            this.setAnonymizationMode(0, uri, false)
            return true
        }
        // Share-my-identity is consulted only for a non-blacklisted chatbot while messaging tech
        // is enabled. Otherwise the code falls through to mode 1.
        if (!ChatbotsUtils.isChatbotBlacklisted(uri) &&
            ServiceFeatures.isChatbotMsgTechEnabled()
        ) {
            // Share my identity (the ChatbotShareIdentitySetting value: the stored choice, else the
            // inverse of the server privacydisable flag) keeps the conversation public.
            val shareMyIdentityActive = PreferencesManager.getInstance(false).getBoolean(
                "chatbot_share_my_identity",
                !RemoteConfig.instance.getBoolean("/application/messaging/chatbot/privacydisable", false)
            )
            if (shareMyIdentityActive) {
                UiLog.trace(
                    TAG,
                    "setConversationAnonymizationMode",
                    "Share my identity is active, set anonymization mode to public. serviceId: " + serviceId
                )
                this.setAnonymizationMode(0, uri, false)
                return true
            }
        }
        UiLog.trace(
            TAG,
            "setConversationAnonymizationMode",
            "Anonymization was not changed for chatbot. serviceId: " + serviceId +
                " | shareMyIdentityActive: false"
        )
        this.setAnonymizationMode(1, uri, false)
        return true
    }
    /**
     * The chatbot store can be shown: the configuration enables it and the chatbot API has a
     * configuration to reach it with.
     */
    fun isStoreAvailable(): Boolean {
        return ServiceFeatures.isChatbotStoreEnabled() && mIsChatbotApiReady
    }
    /**
     * Acts only on a real change. The pending-peer task is queued on each transition from false to
     * true while the SMS helper exists, and a true-to-true call does nothing.
     */
    fun setIsChatbotApiReady(isChatbotApiReady: Boolean) {
        UiLog.debug(
            TAG,
            "setIsChatbotApiReady",
            "  mIsChatbotApiReady=" + mIsChatbotApiReady + "=isChatbotApiReady=" + isChatbotApiReady
        )
        if (mIsChatbotApiReady != isChatbotApiReady) {
            mIsChatbotApiReady = isChatbotApiReady
            if (isChatbotApiReady) {
                val smsCheckerHelper = mChatbotSmsCheckerHelper
                if (smsCheckerHelper != null) {
                    UiLog.debug("ChatbotSmsCheckerHelper", "onChatbotApiReady", "")
                    SettingAction.submitTask(
                        WmcTask.TaskBuilder("ChatbotSmsCheckerHelper.processPendingMessagePeers")
                            .apply { runnable = PendingPeersTask(smsCheckerHelper).let { task -> Runnable { task() } } }
                    )
                }
            }
        }
    }
    /**
     * Any mode other than 1 requests a non-anonymized conversation. RequestConversationCallback
     * receives the result together with the service id and fromChatbot.
     */
    fun changeAnonymizationMode(
        anonymizationMode: Int,
        uri: URI,
        fromChatbot: Boolean
    ) {
        val serviceId: String =
            ChatbotUriConverter.uriToServiceId(uri)
        UiLog.debug(
            TAG,
            "startAnonymizationModeChange",
            "Change anonymization mode. ServiceId: " + serviceId + " | Mode: " + ChatbotsUtils.anonymizationModeToString(
                anonymizationMode
            )
        )
        val isAnonymized: Boolean = anonymizationMode == 1
        COMLibApp.comLibInstance().apis().chatbot().requestConversation(
            RequestConversationCallback(this, uri, serviceId, fromChatbot),
            uri,
            isAnonymized
        )
    }
    /**
     * Runs on the ".configuration" strand with duplicate policy 1, the same strand and policy as
     * the update task queued from onConfigurationUpdated.
     */
    fun startOrUpdateStoreApiConfiguration() {
        val builder = WmcTask.TaskBuilder(TAG + ".startOrUpdateStoreApiConfiguration")
        builder.setDuplicatedPolicy(1)
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".configuration"))
        builder.setRunnable(TaskRunnable11(this, 2))
        SettingAction.submitTask(builder)
    }
    /**
     * Sends the "STOP" suggestion response to the chatbot's URI. ChatbotSubscribeCallback gets the
     * send result for this service id.
     */
    fun sendUnsubscribeMessage(serviceId: String) {
        val jsonMessage: String =
            ChatbotMessageFactory.buildMessageResponse(PairParcelable("STOP", "unsubscribe_bot"))
        val callback = ChatbotSubscribeCallback(this, serviceId)
        ChatbotsUtils.sendMessageToChatbot(
            callback,
            ChatbotUriConverter.serviceIdToUri(serviceId),
            jsonMessage,
            MediaTypeUtils.botSuggestionResponseType(),
            true
        )
    }
    /**
     * The set for a listener is created when its first service id arrives; later ids are added to
     * the existing set.
     */
    fun addListenerServiceId(serviceId: String, listener: FileStatusListener) {
        val serviceIds: MutableSet<String>? = mListenerToServiceIds.get(listener)
        if (serviceIds == null) {
            val newServiceIds: MutableSet<String> = ListUtils2.newSet<String>()
            newServiceIds.add(serviceId)
            mListenerToServiceIds.put(listener, newServiceIds)
        } else {
            serviceIds.add(serviceId)
        }
    }
    /**
     * Notifies the new content listeners if there is new content stored in the preferences and,
     * for non local updates, schedules the chatbot configuration update.
     *
     * @param configuration current configuration
     * @param local         true if there is only a local update
     */
    override fun onConfigurationUpdated(configuration: Configuration, local: Boolean) {
        UiLog.trace(
            TAG,
            "onConfigurationUpdated",
            "isLocal = " + local + " | isFull = " + configuration.isFull()
        )
        // New content stored in preferences is re-announced on every configuration update, local
        // or not. The last known new service id is passed, with service availability as the
        // hasNewContent value.
        if (hasNewContentOnPreferences()) {
            val available: Boolean = ServiceFeatures.isChatbotAvailable()
            notifyNewContentListeners(ChatbotsPreferences.getLastKnownNewServiceId(), available)
        }
        // A local update stops here, so only a non-local update queues a rebuild of the chatbot
        // configuration.
        if (local) {
            return
        }
        val builder = WmcTask.TaskBuilder(TAG + ".updateChatbotConfiguration")
        builder.setDuplicatedPolicy(1)
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".configuration"))
        builder.setRunnable(ReportEventRunnable(this, 3))
        SettingAction.submitTask(builder)
    }
    /**
     * The state pair is the suggestion response sent to the chatbot. A blocked chatbot is
     * unblocked first, and ChatbotUnblockListener carries the same state and service id so the
     * subscribe can continue after the unblock.
     */
    fun subscribeChatbot(state: PairParcelable, serviceId: String, fromChatbot: Boolean) {
        UiLog.trace(TAG, "subscribeChatbot", "Subscribing for serviceId: " + serviceId)
        // A second subscribe for the same id is dropped until the pending entry is removed.
        if (mPendingSubscribes.containsKey(serviceId)) {
            UiLog.trace(
                TAG,
                "subscribeChatbot",
                "ServiceId already requested. Discard event. " + serviceId
            )
            return
        }
        mPendingSubscribes.put(serviceId, true)
        notifySubscribeStateListeners(
            serviceId,
            1,
            true,
            true
        )
        // The blocked-peer check runs after the loading notification, so listeners see state 1
        // even when an unblock has to happen first.
        val uri: URI? = ChatbotUriConverter.serviceIdToUri(serviceId)
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
            UiLog.trace(
                TAG,
                "subscribeChatbot",
                "Chatbot is blocked, unblocking before subscribing"
            )
            (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                uri,
                ChatbotUnblockListener(this, state, serviceId)
            )
            return
        }
        val jsonMessage: String = ChatbotMessageFactory.buildMessageResponse(state)
        ChatbotsUtils.sendMessageToChatbot(
            ChatbotMessageCallback(this, serviceId),
            ChatbotUriConverter.serviceIdToUri(serviceId),
            jsonMessage,
            MediaTypeUtils.botSuggestionResponseType(),
            fromChatbot
        )
    }
    fun subscribeNewContentEvents(listener: ChatbotNewContentListener) {
        UiLog.debug(TAG, "subscribeNewContentEvents", "listener=" + listener)
        mNewContentListeners.add(listener)
    }
    fun addChatbotListener(listener: VCardActionCallback) {
        mChatbotListeners.add(listener)
    }
    fun addChatbotListenerServiceId(serviceId: String, listener: VCardActionCallback) {
        val uris: MutableSet<String>? = mChatbotListenerServiceIds.get(listener)
        if (uris == null) {
            val newUris: MutableSet<String> = ListUtils2.newSet<String>()
            newUris.add(serviceId)
            mChatbotListenerServiceIds.put(listener, newUris)
        } else {
            uris.add(serviceId)
        }
    }
    /**
     * Both structures are cleared so a removed listener keeps no service ids.
     */
    fun removeFileStatusListener(listener: FileStatusListener) {
        mListenerToServiceIds.remove(listener)
        mFileStatusListenersListeners.remove(listener)
    }
    /**
     * The pending entry stores fromChatbot for a later failure notification. If no capabilities
     * are cached, the STOP message waits for CapabilitiesRetryCallback; otherwise it is sent at
     * once.
     */
    fun unsubscribeChatbot(serviceId: String, fromChatbot: Boolean) {
        UiLog.trace(TAG, "unsubscribeChatbot", "Unsubscribing for serviceId: " + serviceId)
        if (mPendingUnsubscribes.containsKey(serviceId)) {
            UiLog.trace(
                TAG,
                "unsubscribeChatbot",
                "ServiceId already requested. Discard event. " + serviceId
            )
            return
        }
        mPendingUnsubscribes.put(serviceId, fromChatbot)
        notifySubscribeStateListeners(
            serviceId,
            3,
            true,
            fromChatbot
        )
        // The !! throws when the service id cannot be turned into a URI; this happens after the
        // pending entry and the loading notification are already in place.
        val uri: URI = ChatbotUriConverter.serviceIdToUri(serviceId)!!
        if (CapabilitiesManager.getInstance().getCapabilities(uri) == null) {
            // Fetch capabilities and check their value on result
            UiLog.trace(
                TAG,
                "unsubscribeChatbot",
                "Capabilities are not available. serviceId: " + serviceId
            )
            mPendingCapabilityServiceIds.add(serviceId)
            CapabilitiesManager.getInstance().fetchCapabilitiesInternal(
                uri,
                CapabilitiesRetryCallback(this, serviceId),
                true
            )
        } else {
            sendUnsubscribeMessage(serviceId)
        }
    }
    fun unsubscribeNewContentEvents(listener: ChatbotNewContentListener) {
        UiLog.debug(TAG, "unsubscribeNewContentEvents", "listener=" + listener)
        mNewContentListeners.remove(listener)
    }
    /**
     * Both structures are cleared so a removed listener keeps no service ids.
     */
    fun removeChatbotListener(listener: VCardActionCallback) {
        mChatbotListenerServiceIds.remove(listener)
        mChatbotListeners.remove(listener)
    }
    /**
     * Only coarse location changes matter. The runnable gets the granted flag on the
     * ".configuration" strand.
     */
    override fun onPermissionChanged(permission: String, granted: Boolean) {
        if ("android.permission.ACCESS_COARSE_LOCATION" != permission) {
            return
        }
        val builder = WmcTask.TaskBuilder(TAG + ".onPermissionChanged")
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".configuration"))
        builder.setRunnable(ShareLocationRunnable(granted))
        SettingAction.submitTask(builder)
    }
    /**
     * Each changed chatbot is added as a known peer right away while comlib is up. Before that,
     * addChatbotsAsKnownPeers covers the whole cache in one batch.
     */
    override fun onChatbotChanged(chatbot: Chatbot) {
        UiLog.trace(TAG, "onNewChatbotFound", "serviceId: " + chatbot.getServiceId())
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            val uris = Collections.singletonList(ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId()))
            COMLibApp.comLibCoreInstance().apis().peer().addKnownPeer(KnownPeerCallback(0), uris)
        }
    }
    @WorkerThread
    fun addChatbotsAsKnownPeers() {
        if (!mChatbotApi.isCacheReady()) {
            UiLog.trace(
                TAG,
                "addChatbotsAsKnownPeers",
                "Cache is not loaded yet. Waiting for cache loaded event."
            )
            return
        }
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            UiLog.trace(
                TAG,
                "addChatbotsAsKnownPeers",
                "Comlib is not ready yet. Waiting for comlib init event."
            )
            return
        }
        val chatbots: List<Chatbot> = mChatbotApi.getChatbots()
        if (chatbots.isEmpty()) {
            UiLog.trace(
                TAG,
                "addChatbotsAsKnownPeers",
                "No cached chatbots."
            )
            return
        }
        val length: Int = chatbots.size
        val uris: MutableList<URI> = ArrayList<URI>(length)
        for (i in 0..<length) {
            val chatbot: Chatbot = chatbots.get(i)
            val uri: URI? = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
            if (uri == null) {
                continue
            }
            uris.add(uri)
        }
        UiLog.trace(
            TAG,
            "addChatbotsAsKnownPeers",
            "Chatbot uris found. Adding them as known peers. Size: " + length
        )
        COMLibApp.comLibCoreInstance().apis().peer().addKnownPeer(
            KnownPeerCallback(0),
            uris
        )
    }
    /**
     * Sets a new chatbot API configuration and updates the API ready state.
     *
     * @param configuration the new configuration
     * @return true if the configuration was successfully configured, false in otherwise
     */
    fun changeChatbotApiConfiguration(configuration: ChatbotConfig): Boolean {
        val success: Boolean = mChatbotApi.changeConfiguration(configuration)
        LogHelper.debug(
            success,
            "success=",
            TAG,
            "changeChatbotApiConfiguration"
        )
        setIsChatbotApiReady(ChatbotConfig.DEFAULT != configuration)
        return success
    }
    /**
     * Failures are ignored, so the timer schedule stays as it was.
     */
    override fun onBaseCatalogRequestFailed() {}
    @AnyThread
    fun getAnonymizationMode(uri: URI?): Int {
        if (this.isStopped) {
            UiLog.debug(TAG, "getAnonymizationMode", "Chatbot anonymous mode is not enabled")
            return 0
        }
        if (uri == null) {
            UiLog.debug(TAG, "getAnonymizationMode", "Uri is not valid.")
            return 1
        }
        val serviceId =
            ChatbotUriConverter.uriToServiceId(uri)
        if (serviceId.isEmpty()) {
            UiLog.debug(TAG, "getAnonymizationMode", "ServiceId is not valid.")
            return 1
        }
        val cacheMode: Int? =
            anonymizationModeCache.get(serviceId)
        if (cacheMode == null) {
            UiLog.debug(
                TAG,
                "getAnonymizationMode",
                "Cache missed, requesting anonymous mode. ServiceId: " + serviceId
            )
            loadAnonymizationMode(uri)
            return -1
        }
        UiLog.debug(
            TAG,
            "getAnonymizationMode",
            "Cache hit. ServiceId: " + serviceId + " | Mode: " + ChatbotsUtils.anonymizationModeToString(
                cacheMode
            )
        )
        return cacheMode
    }
    /**
     * Receives the new-content result from onResult's periodic check. True sets the flag and
     * invalidates the new-chatbot list. False with an empty id clears the flag, and false with a
     * non-empty id leaves it unchanged. Listeners are notified in every case.
     */
    override fun notifyChanged(serviceId: String, hasNewContent: Boolean) {
        UiLog.debug(
            TAG,
            "onNewContentAvailable",
            "hasNewContent=" + hasNewContent + ", mostRecentNewChatbotServiceId=" + serviceId
        )
        if (hasNewContent) {
            ChatbotsPreferences.setNewContentFlag(true)
            mChatbotApi.invalidateNewChatbots()
        } else if (serviceId.isEmpty()) {
            ChatbotsPreferences.setNewContentFlag(false)
        }
        notifyNewContentListeners(serviceId, hasNewContent)
    }
    @AnyThread
    fun getAnonymizationModeForServiceId(serviceId: String): Int {
        return getAnonymizationMode(ChatbotUriConverter.serviceIdToUri(serviceId))
    }
    /**
     * Runs a catalog check on foreground only when the flag is clear, the TTL is positive, a
     * request was made before and the TTL has fully elapsed. For example, with a 24 h TTL and a
     * last request 30 h ago the check is forced now; a request 2 h ago leaves the Timer's 22 h
     * wait.
     */
    override fun onForegroundState() {
        val useLatestKnownServiceId: Boolean =
            PreferencesManager.getInstance(true).getBoolean(
                "chatbot_has_new_content",
                false
            )
        if (useLatestKnownServiceId) {
            UiLog.debug(
                TAG,
                "onForegroundState",
                "The user did not check the previous content. Discard event."
            )
            return
        }
        val requestTtl: Long = getBaseCatalogTtl()
        if (requestTtl <= 0) {
            UiLog.warn(
                TAG,
                "onForegroundState",
                "Invalid new base catalog ttl. requestTtl=$requestTtl"
            )
            return
        }
        val lastRequest: Long = ChatbotsPreferences.getLastRequestTime()
        // Zero means no request was ever stored, so the Timer's own first run is left to make the
        // first request.
        if (lastRequest == 0L) {
            UiLog.debug(
                TAG,
                "onForegroundState",
                "No request made until now! Waiting for the next schedule!"
            )
            return
        }
        val delay = Math.max(requestTtl - (System.currentTimeMillis() - lastRequest), 0L)
        if (delay == 0L) {
            UiLog.debug(
                TAG,
                "onForegroundState",
                "Scheduling new content check timer! Delay=" + delay + ", requestTtl=" + requestTtl
            )
            this.newContentTaskRunning = true
            // scheduleNewContentTask recomputes the same zero delay, so the check starts
            // immediately and the regular period then follows.
            synchronized(this) { scheduleNewContentTask(getBaseCatalogTtl()) }
            return
        }
        UiLog.debug(
            TAG,
            "onForegroundState",
            "No schedule required! Delay=" + delay + ", requestTtl=" + requestTtl
        )
    }
    override fun onBackgroundState() {}
    /**
     * Authorized chatbots always report 0 and bypass the cache. After that, a cached state wins. A
     * missing URI, missing capabilities, basic information without the subscribed capability, or
     * an unknown anonymization mode each give -1. Otherwise the IS_BOT_SUBSCRIBED capability gives
     * 0, its absence gives 2, and that result is cached.
     */
    fun getSubscribeState(chatbot: Chatbot): Int {
        if (ChatbotsUtils.isAuthorizedChatbot(chatbot)) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Chatbot is operator or authorized account. serviceId: " + chatbot.getServiceId()
            )
            return 0
        }
        val serviceId = chatbot.getServiceId()
        val cachedState =
            mSubscribeStateCache.get(serviceId)
        if (cachedState != null) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Cached state: " + ChatbotsUtils.subscriptionStateToString(cachedState)
            )
            return cachedState
        }
        val uri: URI? = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
        if (uri == null) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Uri is not valid. serviceId: " + chatbot.getServiceId()
            )
            return -1
        }
        val capabilities: ContactCapabilities? =
            CapabilitiesManager.getInstance().getCapabilities(uri)
        if (capabilities == null) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Capabilities are not valid. serviceId: " + chatbot.getServiceId()
            )
            return -1
        }
        // Without the subscribed capability, basic chatbot information is not enough to report
        // state 2.
        if (!capabilities.hasCapability(ActionType.IS_BOT_SUBSCRIBED) && chatbot.getInformationStatus() == 0) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Chatbot information is basic. serviceId: " + chatbot.getServiceId()
            )
            return -1
        }
        // On a cache miss this also starts the anonymization load, so a later call can reach a
        // final state.
        if (this.getAnonymizationModeForServiceId(chatbot.getServiceId()) == -1) {
            UiLog.trace(
                TAG,
                "getSubscribeState",
                "Chatbot anonymization mode is unknown. serviceId: " + chatbot.getServiceId()
            )
            return -1
        }
        val state: Int =
            if (capabilities.hasCapability(ActionType.IS_BOT_SUBSCRIBED)) 0 else 2
        UiLog.trace(
            TAG,
            "getSubscribeState",
            "Capabilities state: " + ChatbotsUtils.subscriptionStateToString(state)
        )
        mSubscribeStateCache.put(chatbot.getServiceId(), state)
        return state
    }
    /**
     * Wraps the capabilities in a task on the ".internal" strand, the same strand that processes
     * message updates.
     */
    fun handleCapabilitiesChange(capabilities: ContactCapabilities) {
        val builder = WmcTask.TaskBuilder(TAG + ".handleCapabilitiesChange")
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".internal"))
        builder.setRunnable(CallbackRunnable2(3, this, capabilities))
        SettingAction.submitTask(builder)
    }
    /**
     * Looks up the message id in the start map first and then in the stop map; an id found in
     * neither is discarded. A failure notifies 2 for a start or 0 for a stop. On delivery,
     * fetchCapabilities chooses between fetchCapabilitiesInternal with CapabilitiesUpdateListener
     * and requestCapabilities. For example, stop message 42 with code 3 removes entry 42 and
     * refreshes that chatbot's capabilities.
     */
    fun processMessageState(
        requestFailureCode: Int,
        message: ChatMessage,
        fetchCapabilities: Boolean
    ) {
        // Handler messages posted under this message id are removed first, even when the id is in
        // neither pending map.
        mMainHandler.removeMessages(message.getId())
        val pendingStart: String? =
            mPendingStartMessages.get(message.getId())
        if (pendingStart == null) {
            UiLog.trace(
                TAG,
                "processStartMessageState",
                "Service id not found. Discard event."
            )
            val pendingStop: String? =
                mPendingStopMessages.get(message.getId())
            if (pendingStop == null) {
                UiLog.trace(
                    TAG,
                    "processStopMessageState",
                    "Service id not found. Discard event."
                )
                return
            }
            mPendingStopMessages.remove(message.getId())
            if (requestFailureCode != 3) {
                UiLog.trace(
                    TAG,
                    "processStopMessageState",
                    "Stop message failed for serviceId: " + pendingStop
                )
                // The fromChatbot flag stored at unsubscribe time is reused. It falls back to true
                // when the entry has already gone.
                val bypassBlock: Boolean? =
                    mPendingUnsubscribes.remove(pendingStop)
                notifySubscribeStateListeners(
                    pendingStop,
                    0,
                    false,
                    if (bypassBlock != null) bypassBlock else true
                )
                return
            }
            UiLog.trace(
                TAG,
                "processStopMessageState",
                "Stop message delivered for serviceId: " + pendingStop
            )
            val uri: URI = ChatbotUriConverter.serviceIdToUri(pendingStop)!!
            if (fetchCapabilities) {
                CapabilitiesManager.getInstance().fetchCapabilitiesInternal(uri, CapabilitiesUpdateListener(this), true)
            } else {
                CapabilitiesManager.getInstance().requestCapabilities(uri, true)
            }
            return
        }
        mPendingStartMessages.remove(message.getId())
        if (requestFailureCode != 3) {
            UiLog.trace(
                TAG,
                "processStartMessageState",
                "Start message failed for serviceId: " + pendingStart
            )
            val bypassBlock: Boolean? =
                mPendingSubscribes.remove(pendingStart)
            notifySubscribeStateListeners(
                pendingStart,
                2,
                false,
                if (bypassBlock != null) bypassBlock else true
            )
            return
        }
        UiLog.trace(
            TAG,
            "processStartMessageState",
            "Start message delivered for serviceId: " + pendingStart
        )
        val uri: URI = ChatbotUriConverter.serviceIdToUri(pendingStart)!!
        if (fetchCapabilities) {
            CapabilitiesManager.getInstance().fetchCapabilitiesInternal(uri, CapabilitiesUpdateListener(this), true)
        } else {
            CapabilitiesManager.getInstance().requestCapabilities(uri, true)
        }
    }
    /**
     * After a locale change, the configuration is rebuilt, because the current language leads the
     * search languages, and the rest is skipped. Otherwise cached chatbots become known peers, and
     * a base catalog is requested only when none is held.
     */
    override fun onChatbotsLoaded() {
        UiLog.trace(TAG, "onChatbotsLoaded", "")
        if (ChatbotsUtils.hasLocaleChanged()) {
            applyChatbotConfiguration()
            return
        }
        addChatbotsAsKnownPeers()
        if (mChatbotApi.getBaseCatalog() == null) {
            mChatbotApi.requestBaseCatalog(
                10000,
                false,
                false
            )
        }
    }
    /**
     * Wraps the comlib capabilities in ContactCapabilities for the deferred handling.
     */
    override fun onCapabilitiesUpdated(capabilities: Capabilities, seenBefore: Boolean) {
        handleCapabilitiesChange(ContactCapabilities(capabilities))
    }
    /**
     * Invalidates the user's chatbots before re-checking open conversations, both in one task on
     * the ".event" strand.
     */
    override fun onChatbotListChanged() {
        val builder = WmcTask.TaskBuilder(TAG + ".onChatbotListChanged")
        builder.setPriority(6)
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".event"))
        builder.setRunnable(Runnable {
            mChatbotApi.invalidateMyChatbots()
            notifyConversationStates()
        })
        SettingAction.submitTask(builder)
    }
    /**
     * The critical/blacklisted chatbot lists changed: every open conversation whose chatbot went
     * onto or off the blacklist is told its new status (critical, blacklisted). blacklistedUris
     * holds the status each screen last saw, so an unchanged bot is not reported again.
     */
    fun notifyConversationStates() {
        // Iterating a ConcurrentHashMap does not fail when screens are added or removed meanwhile,
        // but such changes may or may not be seen in this pass. For example, a screen whose URI
        // becomes blacklisted is added to blacklistedUris and told (critical, true). Calling again
        // with no change reports nothing.
        for ((listener, uri) in conversationListeners) {
            val blacklisted = ChatbotsUtils.isChatbotBlacklisted(uri)
            if (blacklisted == blacklistedUris.contains(uri)) {
                continue
            }
            if (blacklisted) {
                blacklistedUris.add(uri)
            } else {
                blacklistedUris.remove(uri)
            }
            UiLog.debug(TAG, "notifyConversationStates", "uri=$uri blacklisted=$blacklisted")
            listener.onStateChanged(ChatbotsUtils.isChatbotCritical(uri), blacklisted)
        }
    }
    /**
     * Handles chatbot state changes based on its token availability.
     */
    override fun onEventBotTokenStatusChanged(uri: URI, isAvailable: Int) {
        // Events after a stop are dropped. Otherwise the URI and availability value go to
        // BotTokenStatusRunnable on the ".internal" strand.
        if (this.isStopped) {
            return
        }
        val builder = WmcTask.TaskBuilder(TAG + ".onEventBotTokenStatusChanged")
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".internal"))
        builder.setRunnable(
            BotTokenStatusRunnable(
                this,
                uri,
                isAvailable
            )
        )
        SettingAction.submitTask(builder)
    }
    override fun onEventChatStateChanged(uri: URI?, chatState: ChatDefinitions.ChatState?, isGroup: Int) {
        // Chat state events are handled synchronously, and the validity check runs only when there
        // is a listener.
        if (mChatStateListeners.isEmpty()) {
            return
        }
        if (!ChatbotsUtils.isChatbotValid(uri)) {
            return
        }
        for (listener in mChatStateListeners) {
            listener.onChatStateChanged(uri!!, chatState!!, isGroup)
        }
    }
    override fun onEventMessageUpdated(message: ChatMessage) {
        // Only outgoing messages can settle a pending subscribe or unsubscribe.
        if (message.getIncoming()) {
            return
        }
        handleMessageUpdate(message)
    }
    /**
     * Returns false while the chatbot service is unavailable; otherwise it uses the same
     * preference checks as the badge.
     */
    fun hasNewChatbotContent(): Boolean {
        if (!ServiceFeatures.isChatbotAvailable()) {
            UiLog.debug(TAG, "hasNewChatbotContent", "No service available")
            return false
        }
        return hasNewContentOnPreferences()
    }
    /**
     * Handles a base catalog result. A periodic result compares the newest item with the last
     * known new service id and reports through the helper's listener. Every result stores the
     * request time and restarts the Timer from now. The last known id is updated unless this is a
     * non-periodic result while a forced check is running.
     */
    override fun onResult(catalog: ChatbotCatalog?, json: ByteArray?, isPeriodic: Boolean) {
        var shouldUpdateNewContent = true
        if (!isPeriodic && this.newContentTaskRunning) {
            shouldUpdateNewContent = false
        }
        UiLog.debug(
            TAG,
            "onBaseCatalogRequestSuccess",
            "shouldUpdateNewContent=" + shouldUpdateNewContent + ", checkNewContent=" + isPeriodic
        )
        val newContentHelper = mNewContentHelper
        var newServiceId = ""
        if (catalog != null) {
            val chatbots: List<Chatbot> = catalog.getNewItems()
            // The first new item's service id is taken as the newest. An empty or missing catalog
            // leaves it empty, so no new content is found and the stored id is not overwritten.
            if (!chatbots.isEmpty()) {
                newServiceId = chatbots.get(0).getServiceId()
            }
        }
        if (isPeriodic) {
            // New content is found when the most recent chatbot differs from the last known one
            val lastServiceId: String = ChatbotsPreferences.getLastKnownNewServiceId()
            // Both ids must be non-empty and differ. For example, a stored "a" with a new "b"
            // means new content. An empty stored id, as on the first run, reports none, and "b" is
            // stored below as the baseline.
            val hasNewContent: Boolean =
                !newServiceId.isEmpty() && !lastServiceId.isEmpty() && lastServiceId != newServiceId
            ProviderRegistry.getProvider().debug(
                "ChatbotNewContentHelper",
                "checkNewContent",
                "lastServiceId=" + lastServiceId + ", newServiceId=" + newServiceId + ", hasNewContent=" + hasNewContent
            )
            (newContentHelper.listener as ChatbotNewContentListener).notifyChanged(newServiceId, hasNewContent)
        }
        val currentTime: Long = System.currentTimeMillis()
        LogHelper.debug(
            currentTime,
            "timestamp=",
            "ChatbotsPreferences",
            "setLastBaseCatalogRequest"
        )
        PreferencesManager.getInstance(true)
            .putLong("chatbot_last_base_catalog_request", currentTime)
        UiLog.debug(
            "ChatbotNewContentHelper",
            "handleBaseCatalogRequestSuccess",
            "newServiceId=" + newServiceId + ", shouldUpdateNewServiceId=" + shouldUpdateNewContent
        )
        if (shouldUpdateNewContent && !newServiceId.isEmpty()) {
            UiLog.debug("ChatbotsPreferences", "setLastKnownNewServiceId", "serviceId=" + newServiceId)
            PreferencesManager.getInstance(true).putString("chatbot_last_known_new_service_id", newServiceId)
        }
        // Only a periodic result ends the forced check started in onForegroundState.
        if (isPeriodic && this.newContentTaskRunning) {
            this.newContentTaskRunning = false
            UiLog.debug(
                TAG,
                "onBaseCatalogRequestSuccess",
                "new content task running flag set to false"
            )
        }
        // The request time was just stored, so the recomputed delay is the full TTL.
        synchronized(this) { scheduleNewContentTask(getBaseCatalogTtl()) }
    }
    override fun onTransferError(chatbot: Chatbot) {}
    /**
     * Ignores control state changes until comlib is initialized. It then unregisters so this path
     * calls onComlibInitialized once.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
        onComlibInitialized()
    }
    /**
     * Uses reconfigure rather than changeConfiguration. Readiness is set from whether the rebuilt
     * config differs from DEFAULT.
     */
    fun applyChatbotConfiguration() {
        val chatbotsConfig: ChatbotConfig =
            buildChatbotConfig()
        mChatbotApi.reconfigure(chatbotsConfig)
        setIsChatbotApiReady(ChatbotConfig.DEFAULT != chatbotsConfig)
    }

    /**
     * The search languages were changed by a settings sync (ChatbotSearchLanguageSetting): the chatbot
     * configuration carries them (buildChatbotConfig), so it is built and applied again, as when
     * the language screen closes.
     */
    fun onSearchLanguagesChanged() {
        UiLog.debug(TAG, "onSearchLanguagesChanged", "")
        applyChatbotConfiguration()
    }
    @AnyThread
    fun linkToken(uri: URI) {
        if (this.isStopped) {
            return
        }
        val serviceId: String =
            ChatbotUriConverter.uriToServiceId(uri)
        if (!anonymizationChangeInProgress.add(serviceId)) {
            UiLog.trace(
                TAG,
                "linkToken",
                "Link token already being performed, discard event. ServiceId: " + serviceId
            )
            return
        }
        UiLog.trace(
            TAG,
            "linkToken",
            "Link messages exchanged in ANONYMOUS mode. ServiceId: " + serviceId
        )
        notifyAnonymizationChanged(
            serviceId,
            this.getAnonymizationModeForServiceId(serviceId),
            true,
            true
        )
        COMLibApp.comLibInstance().apis().chatbot().linkToken(LinkRetryCallback(this, serviceId), uri)
    }
    @AnyThread
    fun loadAnonymizationMode(uri: URI) {
        if (this.isStopped) {
            return
        }
        val serviceId: String =
            ChatbotUriConverter.uriToServiceId(uri)
        if (!anonymizationModeRequests.add(serviceId)) {
            LogHelper.debug(
                serviceId,
                "Anonymization mode already requested. ServiceId: ",
                TAG,
                "loadAnonymizationMode"
            )
            return
        }
        UiLog.debug(
            TAG,
            "loadAnonymizationMode",
            "Loading Anonymization mode. ServiceId: " + serviceId
        )
        COMLibApp.comLibInstance().apis().chatbot().getTokenStatus(TokenStatusCallback(this, serviceId, uri), uri)
    }
    /**
     * For direction 3, all history entries of that chatbot URI are deleted, across every type
     * flag. The callback only logs the success value.
     */
    override fun onTransferStatusChanged(chatbotServiceId: String, direction: Int, chatbot: Boolean) {
        if (direction == 3) {
            val uri: URI? = ChatbotUriConverter.serviceIdToUri(chatbotServiceId)
            val filter = HistoryFilter()
            filter.setTypes(HistoryEntryMask.getAllFlags())
            COMLibApp.comLibCoreInstance().apis().history().deleteFiltered(com.dortatra.wcl.api.HistoryAPI.DeleteHistoryCallback { success -> UiLog.debug(TAG, "onTransferStatusChanged", "deleteFiltered success=$success") }, uri, filter)
        }
    }
    @AnyThread
    fun loadLastTimeTokenStatusChanged(serviceId: String) {
        if (this.isStopped) {
            return
        }
        if (!tokenTimestampLoading.add(serviceId)) {
            LogHelper.debug(
                serviceId,
                "Token timestamp already being loaded. ServiceId: ",
                TAG,
                "loadLastTimeTokenStatusChanged"
            )
            return
        }
        UiLog.debug(
            TAG,
            "loadLastTimeTokenStatusChanged",
            "Load token timestamp. ServiceId: " + serviceId
        )
        COMLibApp.comLibInstance().apis().chatbot()
            .getLastTimeTokenStatusChanged(TimestampCallback(this, serviceId), ConversationId(serviceId))
    }
    /**
     * Does nothing unless the service is available and new content is pending. It then clears both
     * the initial badge and the new-content flag, so hasNewContentOnPreferences turns false, and
     * notifies listeners with an empty id.
     */
    fun markNewContentAsSeen() {
        if (!ServiceFeatures.isChatbotAvailable()) {
            UiLog.debug(TAG, "markNewContentAsSeen", "No service available")
            return
        }
        val hasNewContent: Boolean = hasNewContentOnPreferences()
        LogHelper.debug(hasNewContent, "hasNewChatbotContent=", TAG, "markNewContentAsSeen")
        if (hasNewContent) {
            UiLog.debug(
                "ChatbotsPreferences",
                "setShouldShowInitialContentBadgeShown",
                "shown=false"
            )
            PreferencesManager.getInstance(true)
                .putBoolean("chatbot_should_show_initial_new_content_badge", false)
            ChatbotsPreferences.setNewContentFlag(false)
            notifyNewContentListeners("", false)
        }
    }
    /**
     * Deferred the same way as subscribe notifications, as a priority 6 task on the ".event"
     * strand.
     */
    fun notifyAnonymizationChanged(
        serviceId: String,
        anonymizationMode: Int,
        loading: Boolean,
        fromChatbot: Boolean
    ) {
        val builder = WmcTask.TaskBuilder(TAG + ".notifyAnonymizationChanged")
        builder.setPriority(6)
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".event"))
        builder.setRunnable(
            NotifyStateChangeTask(
                anonymizationMode,
                this,
                serviceId,
                loading,
                fromChatbot
            )
        )
        SettingAction.submitTask(builder)
    }
}
