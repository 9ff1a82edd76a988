package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Banner shown above the chat list, built from the remote config's banner (image, action URL and
 * showing period). A banner the user closed stays hidden until the config changes it; the presenter
 * is told of every change through its dismiss action and then reads the current state again.
 */
object ChatListBanner : ShareListener, RemoteConfigManager.ConfigUpdateListener,
    PreferencesManager.PreferenceChangeListener, ActivityLifecycleListener {

    private const val TAG = "ChatListBanner"

    private const val CLOSED_HASH_KEY = "notification_banner_last_banner_closed_hash"

    private val actions = CopyOnWriteArrayList<ShareListener.Action>()

    @Volatile
    private var banner: NotificationBanner? = null

    init {
        RemoteConfigManager.addListener(this)
        PreferencesManager.getInstance(false).subscribePreferenceChanges(CLOSED_HASH_KEY, this)
        banner = createBanner(RemoteConfigManager.remoteConfigs?.bannerConfig)
    }

    override fun getCurrentState(): NotificationBanner? = banner

    override fun addListener(action: ShareListener.Action) {
        actions.addIfAbsent(action)
    }

    override fun removeListener(action: ShareListener.Action) {
        actions.remove(action)
    }

    /**
     * The presenter added the banner with this hash to the list.
     */
    override fun showTitle(title: String) {
        UiLog.debug(TAG, "onBannerAdded", "hash=$title")
    }

    /**
     * The presenter updated the banner with this hash in the list.
     */
    override fun showSubtitle(subtitle: String) {
        UiLog.debug(TAG, "onBannerUpdated", "hash=$subtitle")
    }

    /**
     * The banner with this hash was closed: it is remembered so it is not shown again.
     */
    override fun showHint(hint: String) {
        UiLog.debug(TAG, "onBannerClosed", "hash=$hint")
        PreferencesManager.getInstance(false).putString(CLOSED_HASH_KEY, hint)
    }

    override fun onConfigUpdated() {
        refresh()
    }

    override fun onPreferenceChanged(o: Any?, str: String) {
        refresh()
    }

    /**
     * Back in the foreground: the showing period is checked again against the current time.
     */
    override fun onCancel() {
        refresh()
    }

    /**
     * Going to the background changes nothing: the banner is checked again on return.
     */
    override fun onConfirm() {
    }

    private fun refresh() {
        banner = createBanner(RemoteConfigManager.remoteConfigs?.bannerConfig)
        UiLog.debug(TAG, "refresh", "status=${banner?.status}")
        for (action in actions) {
            action.onDismiss()
        }
    }

    /**
     * Status SHOW within the showing period (0 for no bound); a closed banner is NOT_SHOW, one
     * before or after its period HIDE_START_DATE_NOT_REACHED or HIDE_END_DATE_REACHED.
     */
    private fun createBanner(config: BannerConfig?): NotificationBanner? {
        if (config == null) {
            return null
        }
        val hash = config.toJoinedString()
        val closedHash = PreferencesManager.getInstance(false).getString(CLOSED_HASH_KEY, "")
        val now = System.currentTimeMillis()
        val status = when {
            closedHash.isNotEmpty() && closedHash == hash -> "NOT_SHOW"
            config.startTime != 0L && now < config.startTime -> "HIDE_START_DATE_NOT_REACHED"
            config.endTime != 0L && now > config.endTime -> "HIDE_END_DATE_REACHED"
            else -> "SHOW"
        }
        return NotificationBanner(status, config.urlImage, config.urlAction, config.startTime, config.endTime, hash)
    }
}
