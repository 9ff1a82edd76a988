/*
 * Converts between chatbot service ids and URI objects and keeps caches for both directions.
 * serviceIdToUri and uriToServiceId fill uriCache and serviceIdCache whenever a lookup misses. A
 * URI without a host is resolved through cleanUriToServiceId, which is filled from the whole
 * chatbot list on first lookup or on load, and one chatbot at a time on change. Callbacks are only
 * hooked once the control manager reports the library initialized; from then on, uriConfigValid
 * gates serviceIdToUri. convertIfNeeded chains both directions to redirect a text send.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.COMLibURICtx
import unnamed.PhoneNumberHelperHolder.Companion.getUriHelper

object ChatbotUriConverter : ChatbotsLoadListener, COMLibURICtx.ContextValidationChangeEventCallback, ChatbotChangeListener, ChatbotsLoadedListener {
    @JvmField
    var fallbackServiceIdsInitialized = false
    @JvmField
    val uriCache = NullValueLruCache<String, URI>(100)
    @JvmField
    val serviceIdCache = NullValueLruCache<String, String>(100)
    @JvmField
    val cleanUriToServiceId = HashMap<String, String>()
    @JvmField
    @Volatile
    var uriConfigValid = false

    /**
     * Registering before checking, then removing again if already initialized, subscribes right
     * away without missing an initialization that lands between the two calls.
     */
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
            subscribeCallbacks()
        }
    }

    @JvmStatic
    fun getFallbackServiceId(cleanUri: String): String {
        var fallbackServiceId = ""
        // With chatbot messaging enabled but the chatbot cache not ready, an empty id is returned
        // without populating, so a later call tries again.
        val skipCache = ServiceFeatures.isChatbotMsgTechEnabled() && !(ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.isCacheReady()
        if (skipCache) {
            UiLog.info("ChatbotsConverter", "getFallbackServiceId", "Cache is not loaded yet, retrieving and empty serviceID. cleanUri: $cleanUri")
            return fallbackServiceId
        }
        val uriHelper = getUriHelper()
        // Either a ready helper or one holding a uriHelper is enough to continue.
        val isFullInitOK = uriHelper.isReady || uriHelper.uriHelper != null
        if (!isFullInitOK) {
            UiLog.error("ChatbotsConverter", "getFallbackServiceId", "URI config is not valid.")
            return fallbackServiceId
        }
        // Filled once; later chatbots arrive through onChatbotChanged and serviceIdToUri.
        if (!fallbackServiceIdsInitialized) {
            populateFallbackServiceIds()
        }
        // A clean URI absent from the map yields the empty string, never null.
        return cleanUriToServiceId[cleanUri] ?: fallbackServiceId
    }

    @JvmStatic
    fun populateFallbackServiceIds() {
        val chatbots = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getChatbots()
        // Returning before the flag is set leaves population to be retried by the next lookup or
        // by onChatbotsLoaded.
        if (chatbots.isEmpty()) {
            return
        }
        UiLog.debug("ChatbotsConverter", "initCleanURIsCache", "Populating fallback service ids with known chatbots. fallbackServiceIdsInitialized=$fallbackServiceIdsInitialized")
        for (info in chatbots) {
            val builder = getUriHelper().parse(info.serviceId)
            // Ids that fail to parse are skipped silently, so such a chatbot has no clean-URI
            // entry.
            if (builder.isValid()) {
                val uri = builder.build().toString(1)
                cleanUriToServiceId[uri] = info.serviceId
            }
        }
        fallbackServiceIdsInitialized = true
    }

    @JvmStatic
    fun serviceIdToUri(serviceId: String): URI? {
        val isNotEmpty = serviceId.isNotEmpty()
        if (!isNotEmpty) {
            return null
        }
        // The cache is consulted before the validity check, so cached URIs are still returned
        // while the URI config is invalid.
        val cachedUri = uriCache[serviceId]
        if (cachedUri != null) {
            return cachedUri
        }
        val isUriValid = uriConfigValid
        if (!isUriValid) {
            UiLog.error("ChatbotsConverter", "serviceIdToUri", "URI config is not valid. serviceId=$serviceId")
            return null
        }
        val withSipPrefix = ChatbotsUtils.withSipPrefix(serviceId)
        val builder = COMLibApp.uri().builder(withSipPrefix)
        val isBuilderValid = builder.isValid()
        if (!isBuilderValid) {
            UiLog.error("ChatbotsConverter", "serviceIdToUri", "Invalid uri from serviceId=${serviceId}, parsedServiceId=$withSipPrefix")
            return null
        }
        val builtUri = builder.build()
        val scheme = builtUri.scheme
        // Any scheme other than sip yields null and nothing is cached.
        val isScheme = TextUtils.equals(scheme, "sip")
        if (!isScheme) {
            UiLog.error("ChatbotsConverter", "serviceIdToUri", "URI ($builtUri) must have sip scheme to be a valid service id. serviceId=$serviceId")
            return null
        }
        val username = builtUri.username
        // Caches the URI under the prefixed id and maps its username back to that id, so
        // uriToServiceId can answer later without rebuilding.
        uriCache.put(withSipPrefix, builtUri)
        serviceIdCache.put(username, withSipPrefix)
        // The clean mapping is recorded only when the chatbot cache is ready or chatbot messaging
        // is off; otherwise the log shows an empty clean URI.
        val str = if (ServiceFeatures.isChatbotMsgTechEnabled() && !(ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.isCacheReady()) { "" } else { builtUri.toString(1).also({ cleanUriToServiceId[it] = withSipPrefix }) }
        UiLog.info("ChatbotsConverter", "serviceIdToUri", "Cache missed. Saving (serviceId: $withSipPrefix; username: $username" + " | cleanUri: $str)")
        return builtUri
    }

    @JvmStatic
    fun uriToServiceId(uri: URI): String {
        // Host-less URIs are never cached here; they go through the clean-URI fallback, which may
        // return an empty id.
        val isHost = TextUtils.isEmpty(uri.host)
        if (isHost) {
            val cleanUri = uri.toString(1)
            return getFallbackServiceId(cleanUri)
        }
        val uriUsername = uri.username
        val containsUsername = serviceIdCache.containsKey(uriUsername)
        // The match is on username only, so a cached username returns its stored id whatever host
        // this URI carries.
        if (containsUsername) {
            return serviceIdCache[uriUsername]
        }
        val uriHost = uri.host
        // The id is built from the username, an "@" and the host, then cached both ways like a
        // converted service id.
        val serviceId = FileNames.join(uriUsername, "@", uriHost)
        uriCache.put(serviceId, uri)
        serviceIdCache.put(uriUsername, serviceId)
        UiLog.info("ChatbotsConverter", "uriToServiceId", ChatUtils2.joinThree(StringBuilder("Cache missed. Saving (uri username: ").append(uriUsername), " | serviceId: ", serviceId, ")"))
        return serviceId
    }

    /**
     * A peer written without a host (a chatbot known only by its clean URI) is turned into the
     * chatbot's service URI before a text goes to it: the send then resumes from the callback with
     * the converted URI and true is returned. False means the URI needs no conversion (or none is
     * known) and the caller goes on with it.
     */
    @JvmStatic
    fun convertIfNeeded(uri: URI, callback: TextMessageRetryCallback): Boolean {
        // A URI that has a host is sent as is.
        if (!TextUtils.isEmpty(uri.host)) {
            return false
        }
        val serviceId = uriToServiceId(uri)
        // A host-less URI with no known chatbot gives an empty id, serviceIdToUri returns null for
        // it, and false comes back.
        val converted = serviceIdToUri(serviceId) ?: return false
        if (converted == uri) {
            return false
        }
        UiLog.debug("ChatbotsConverter", "convertIfNeeded", "uri=$uri serviceId=$serviceId")
        callback.onUriConverted(converted)
        return true
    }

    override fun onChatbotChanged(chatbot: Chatbot) {
        // Parsed the same way as in populateFallbackServiceIds, so a changed chatbot adds or
        // overwrites its entry, and an unparsable id is ignored.
        val builder = getUriHelper().parse(chatbot.serviceId)
        if (!builder.isValid()) {
            return
        }
        val uri = builder.build().toString(1)
        cleanUriToServiceId[uri] = chatbot.serviceId
    }

    fun subscribeCallbacks() {
        COMLibApp.comLibInstance().uri().subscribeContextValidationChangeEvent(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotsLoadedListener(this)
        // Read after subscribing, which sets the starting validity that onCtxValidationChanged
        // later updates.
        uriConfigValid = AppUtils.hasValidContext()
    }

    override fun onChatbotsLoaded() {
        UiLog.debug("ChatbotsConverter", "onChatbotsLoaded", "")
        // Runs regardless of fallbackServiceIdsInitialized, so a fresh load refreshes the map with
        // every loaded chatbot.
        populateFallbackServiceIds()
    }

    override fun onCtxValidationChanged(isValid: Boolean) {
        UiLog.info("ChatbotsConverter", "onCtxValidationChanged", "URI config has changed. isValid: $isValid")
        uriConfigValid = isValid
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        val isEnabled = (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()
        // States reported before initialization keep the listener registered; only the first one
        // after it unregisters and queues the subscription.
        if (!isEnabled) {
            return
        }
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
        val taskBuilder = WmcTask.TaskBuilder("ChatbotsConverter.onStateChanged")
        // The first state change while ready submits a task; duplicatedPolicy and priority are set to 1
        // each.
        taskBuilder.duplicatedPolicy = 1
        taskBuilder.priority = 1
        taskBuilder.runnable = Runnable { subscribeCallbacks() }
        SettingAction.submitTask(taskBuilder)
    }
}
