/*
 * Reports app usage events to Adjust through the shared adjustApiInstance, which must be assigned
 * before any method here runs. A caller-facing reportEvent checks the usage-report setting, then
 * queues internalReportEvent on a task strand named after this object. internalReportEvent turns
 * the event name into an Adjust id through mapper and calls report. Conversation-history and
 * file-transfer callbacks queue their own tasks on the same named strand, and the lifecycle
 * callbacks forward resume and pause to the API instance.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI

/**
 * a class that report specific events to Adjust
 *
 * the reporting should only continue when user turn on [AppSettingKey.usageReport]
 */
object AdjustManager : ActivityLifecycleListener,
    ConversationHistoryListener,
    ConversationAPI.EventFileTransferStateChangedCallback {

    /**
     * Used as the strand name, so every task submitted from this object asks StrandFactory for the
     * same strand.
     */
    private const val CLASS_NAME = "AdjustManager"

    /**
     * Read by reportEvent, the lifecycle callbacks and internalReportEvent; touching it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adjustApiInstance: AdjustApi

    /**
     * Reports the event on the "AdjustManager" strand when the user experience improvement program is on.
     */
    @JvmStatic
    fun reportEvent(eventName: String) {
        // Entering this block reads adjustApiInstance, so the lateinit check fires even when the
        // usage setting is off.
        with(adjustApiInstance) {

            // The setting is read once, on the caller's thread, when the event is raised; turning
            // it off later does not withdraw tasks already submitted.
            val underExperimentProgram: Boolean = SettingsManager.getInstance().getSettingValue(
                AppSettingKey.usageReport
            )
            // Only this entry point checks the setting here; the history and file-transfer
            // callbacks below submit their tasks without this check.
            if (!underExperimentProgram) {
                return
            }

            // The same builder setup (priority, duplicate policy, strand) is repeated in both
            // callbacks, so the three paths queue their tasks the same way.
            val builder = WmcTask.TaskBuilder("AdjustManager.reportEvent")
            builder.setPriority(0)
            builder.setDuplicatedPolicy(1)
            builder.setStrand(Strand.StrandFactory.getOrCreate(CLASS_NAME))
            // The lambda captures eventName; the id lookup happens later, when the strand runs the
            // task.
            builder.setRunnable { internalReportEvent(eventName) }
            SettingAction.submitTask(builder)
        }
    }

    override fun getPriority(): Int = 0

    /**
     * Forwards resume and pause so the Adjust session follows the app state: AppStateHandler calls
     * onCancel when the app comes to the foreground and onConfirm when it goes to the background.
     */
    override fun onCancel() {
        adjustApiInstance.onResume()
    }

    override fun onConfirm() {
        adjustApiInstance.onPause()
    }

    /** mapping from event name to Adjust event id */
    private val mapper = mapOf(
            Pair("EVENT_CHATBOT_STORE_OPENED_BOTTOM_BAR", "sab1am"),
            Pair("EVENT_CHATBOT_SEE_ALL_FROM_TOP_SCREEN_IS_OPENED", "cg36u5"),
            Pair("EVENT_CHATBOT_SEE_ALL_RECOMMENDED_SECTION_TAPPED", "sd1oy7"),
            Pair("EVENT_CHATBOT_CATEGORY_LIST_SCREEN_OPENED", "od03gw"),
            Pair("EVENT_CHATBOT_MY_BOTS_SCREEN_OPENED", "nfkhbl"),
            Pair("EVENT_CHATBOT_FEATURED_BOTS_SCREEN_OPENED", "y3ttk0"),
            Pair("EVENT_CONTACTS_DETAILS_OPENED", "hzs8dd"),
            Pair("EVENT_INVITE_FRIENDS_BUTTON_TAPPED", "iwzk3r"),
            /** message */
            /** message - message sent */
            Pair("EVENT_MESSAGES_RCS_SENT_SINGLE_CONVERSATION", "x6jf5m"),
            Pair("EVENT_MESSAGES_SMS_SENT", "hl9x33"),
            Pair("EVENT_MESSAGES_MMS_SENT_SINGLE_CONVERSATION", "2g8tgb"),
            Pair("EVENT_MESSAGES_MMS_SENT_GROUP_MMS", "52xohf"),
            /** message - message received */
            Pair("EVENT_MESSAGES_RCS_RECEIVED_SINGLE_CONVERSATION", "5ep0z3"),
            Pair("EVENT_MESSAGES_SMS_RECEIVED", "dnmbzc"),
            Pair("EVENT_MESSAGES_MMS_RECEIVED_SINGLE_CONVERSATION", "k1k83i"),
            Pair("EVENT_MESSAGES_MMS_RECEIVED_GROUP_MMS", "spn3gn"),

            Pair("EVENT_MESSAGES_RCS_SENT_GROUP_CHAT", "vugj11"),
            Pair("EVENT_MESSAGES_RCS_RECEIVED_GROUP_CHAT", "3yboa8"),
            Pair("EVENT_MESSAGES_RCS_SENT_BROADCAST", "trovcs"),

            Pair("EVENT_MY_PROFILE_SCREEN_OPENED", "mvdooq"),
            Pair("EVENT_MY_PROFILE_PICTURE_CHANGED", "mwy4tf"),
            Pair("EVENT_MY_PROFILE_DISPLAY_NAME_CHANGED", "odlkvd"),
            Pair("EVENT_MY_PROFILE_MOOD_CHANGED", "7kfkoc"),
            Pair("EVENT_MY_PROFILE_LOCATION_CHANGED", "7hp9im"),
            Pair("EVENT_MY_PROFILE_PHONE_CHANGED", "lzo5y8"),
            Pair("EVENT_MY_PROFILE_EMAIL_CHANGED", "dztkke"),
            Pair("EVENT_MY_PROFILE_ORGANIZATION_CHANGED", "6zqeyp"),
            /** file transfer */
            Pair("EVENT_FT_IMAGE_SENT_SINGLE_CHAT", "ywbbk6"),
            Pair("EVENT_FT_IMAGE_SENT_GROUP_CHAT", "1lstsf"),
            Pair("EVENT_FT_IMAGE_CAMERA_APP_SENT_SINGLE_CHAT", "z3nicw"),
            Pair("EVENT_FT_IMAGE_CAMERA_APP_SENT_GROUP_CHAT", "3qthcg"),
            Pair("EVENT_FT_IMAGE_RECEIVED_SINGLE_CHAT", "yx3uxh"),
            Pair("EVENT_FT_IMAGE_RECEIVED_GROUP_CHAT", "2g5x8z"),
            Pair("EVENT_FT_VIDEO_SENT_SINGLE_CHAT", "y43da5"),
            Pair("EVENT_FT_VIDEO_SENT_GROUP_CHAT", "q63cts"),
            Pair("EVENT_FT_VIDEO_RECORDED_SENT_SINGLE_CHAT", "qwjwzy"),
            Pair("EVENT_FT_VIDEO_RECORDED_SENT_GROUP_CHAT", "eqtc33"),
            Pair("EVENT_FT_VIDEO_RECEIVED_SINGLE_CHAT", "qd1sw6"),
            Pair("EVENT_FT_VIDEO_RECEIVED_GROUP_CHAT", "6848k2"),
            Pair("EVENT_FT_LOCATION_SENT_SINGLE_CHAT", "4dwafr"),
            Pair("EVENT_FT_LOCATION_SENT_GROUP_CHAT", "cq07xt"),
            Pair("EVENT_FT_LOCATION_RECEIVED_SINGLE_CHAT", "qvakep"),
            Pair("EVENT_FT_LOCATION_RECEIVED_GROUP_CHAT", "lz6upj"),
            Pair("EVENT_FT_VCARD_SENT_SINGLE_CHAT", "rbvy4h"),
            Pair("EVENT_FT_VCARD_SENT_GROUP_CHAT", "x3bccs"),
            Pair("EVENT_FT_VCARD_RECEIVED_SINGLE_CHAT", "c3z7ms"),
            Pair("EVENT_FT_VCARD_RECEIVED_GROUP_CHAT", "834kvs"),
            Pair("EVENT_FT_STICKER_SENT_SINGLE_CHAT", "sthwy7"),
            Pair("EVENT_FT_STICKER_SENT_GROUP_CHAT", "iew2v2"),
            Pair("EVENT_FT_STICKER_RECEIVED_SINGLE_CHAT", "5f2drk"),
            Pair("EVENT_FT_STICKER_RECEIVED_GROUP_CHAT", "apdwln"),
            Pair("EVENT_FT_AUDIO_RECORDED_SENT_SINGLE_CHAT", "1c2poz"),
            Pair("EVENT_FT_AUDIO_RECORDED_SENT_GROUP_CHAT", "iafbz6"),
            Pair("EVENT_FT_SKETCH_SENT_SINGLE_CHAT", "kfpbc3"),
            Pair("EVENT_FT_SKETCH_SENT_GROUP_CHAT", "85lfs7"),
            Pair("EVENT_FT_GENERIC_FILE_SENT_SINGLE_CHAT", "y3nr2k"),
            Pair("EVENT_FT_GENERIC_FILE_SENT_GROUP_CHAT", "iqg5x4"),
            Pair("EVENT_FT_GENERIC_FILE_RECEIVED_SINGLE_CHAT", "pi0od3"),
            Pair("EVENT_FT_GENERIC_FILE_RECEIVED_GROUP_CHAT", "hab45i"),

            /** sticker store */
            Pair("EVENT_STICKER_STORE_TOP_SCREEN_OPENED", "1ea2rm"),
            Pair("EVENT_STICKER_STORE_CATEGORY_LIST_SCREEN_OPENED", "6jsy24"),
            Pair("EVENT_STICKER_STORE_MY_STICKER_SCREEN_OPENED", "lhqyr1"),
            Pair("EVENT_STICKER_STORE_FEATURED_STICKER_BANNER_TAPPED", "il375b"),
            Pair("EVENT_STICKER_STORE_RECOMMENDED_SECTION_SEE_MORE_TAPPED", "1n1n6b"),
            Pair("EVENT_STICKER_STORE_TOP_SECTION_SEE_MORE_TAPPED", "d629f4"),
            Pair("EVENT_STICKER_STORE_NEW_SECTION_SEE_MORE_TAPPED", "c1pyip"),
            Pair("EVENT_STICKER_STORE_BOTTOM_BAR_BUTTON_TAPPED", "vcwp3q"),

            Pair("EVENT_STICKER_STORE_SHARE_VIEW_BUTTON_TAPPED", "7qwg16"),
            Pair("EVENT_STICKER_STORE_STICKER_PACK_DOWNLOADED", "s5j1by"),

            Pair("EVENT_OTHER_HELP_OPTION_SETTINGS_TAPPED", "pt0yee"),
            Pair("EVENT_OTHER_CONVERSATION_OPENED", "kiash3"),
            Pair("EVENT_OTHER_PLATFORM_FIRST_USED", "sv96fg"),

            Pair("EVENT_EXTERNAL_WEBSITE_TAPPED", "pgxaa5"),
            Pair("EVENT_EXTERNAL_WEBSITE_SCREEN_OPENED", "df17a1"),
            Pair("EVENT_AGREEMENT_TERMS_BUTTON_TAPPED", "8xvzkc"),
            Pair("EVENT_AGREEMENT_OFFICIAL_ACCOUNT_TERMS_BUTTON_TAPPED", "8o88c1"),

            Pair("EVENT_APP_REVIEW_NOT_REALLY_BUTTON_TAPPED", "iq56v6"),
            Pair("EVENT_APP_REVIEW_ENJOYING_BUTTON_TAPPED", "2trwyd"),

            /** message - banner */
            Pair("EVENT_MESSAGES_BANNER_DISPLAYED", "qf0s2h"),
            Pair("EVENT_MESSAGES_BANNER_TAPPED", "19n26o"),
            Pair("EVENT_MESSAGES_BANNER_X_TAPPED", "s0d58e")
    )

    /**
     * Does the lookup and the network-facing report off the main thread; calling it directly skips
     * the usage-setting check in reportEvent.
     */
    @WorkerThread
    fun internalReportEvent(eventName: String) {
        // A name missing from mapper gives null, and the next check also rejects a blank id; for
        // example "EVENT_FOO" is logged as not available and nothing is reported.
        val eventId = mapper[eventName]
        if (eventId.isNullOrBlank()) {

            UiLog.debug("AdjustManager", "internalReportEvent", "eventName=$eventName is not available")

            return
        }
        UiLog.debug("AdjustManager", "internalReportEvent", "report eventName=$eventName with eventId=$eventId")

        // The Adjust id, not the event name, is sent; for example "EVENT_MESSAGES_SMS_SENT" is
        // reported as "hl9x33".
        adjustApiInstance.report(eventId)
    }

    //<editor-fold desc="report event part 1, message received/sent">
    override fun onEventEntriesChanged(
        added: MutableList<HistoryEntry>,
        updated: MutableList<HistoryEntry>,
        deleted: MutableList<HistoryID>
    ) {
        // Only additions matter here: updated and deleted are never read, and a batch with no
        // added entries queues no task.
        if (added.isEmpty()) {
            return
        }
        val builder = WmcTask.TaskBuilder("AdjustManager.onEventEntriesChanged")
        builder.setPriority(0)
        builder.setDuplicatedPolicy(1)
        builder.setStrand(Strand.StrandFactory.getOrCreate(CLASS_NAME))
        // The task receives the added list together with the argument 0 and runs on the shared
        // strand.
        builder.setRunnable(BackgroundTask3(added, 0))
        SettingAction.submitTask(builder)
    }
    //</editor-fold>

    //<editor-fold desc="report event part 2, file transfers">

    override fun onEventFileTransferStateChanged(peer: URI, ftId: Int, state: FileTransferInfo.State, extra: Int) {
        // peer and state are only logged, and extra is not used at all; the task gets just ftId.
        UiLog.debug(
            "AdjustManager",
            "onEventFileTransferStateChanged",
            "Peer=$peer, ftId=$ftId, state=$state"
        )

        // A task is queued for every state change, with no filtering by state in this method.
        val builder = WmcTask.TaskBuilder("AdjustManager.onEventFileTransferStateChanged")
        builder.setPriority(0)
        builder.setDuplicatedPolicy(1)
        builder.setStrand(Strand.StrandFactory.getOrCreate(CLASS_NAME))
        builder.setRunnable(FetchFileInfoTask(ftId))
        SettingAction.submitTask(builder)
    }


    //</editor-fold>
}
