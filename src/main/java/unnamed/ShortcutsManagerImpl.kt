package unnamed

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.SessionAPI

/**
 * Rebuilds the shortcuts whenever configuration, registration, control state, history, hidden or
 * blacklisted state, or chatbot subscriptions change.
 */
class ShortcutsManagerImpl : ShortcutsManagerInterface, RemoteConfig.AvailabilityListener, ChatbotsLoadListener, SessionAPI.EventRegistrationCallback, VCardActionCallback, ConversationHistoryListener, SessionListener, HiddenConversationsChangeListener {

    @BuildShortcutsOptions
    @JvmField
    var options: Int = 0
    @JvmField
    var mIsRegistered: Boolean = false
    @JvmField
    var mInitialized: Boolean = false
    @JvmField
    var mIsLocal: Boolean = false
    @JvmField
    var mBuilding: Boolean = false
    @JvmField
    var mLocalStateChanged: Boolean = false

    /**
     * Set by the first shortcuts build; later builds keep the existing shortcuts unless their
     * option bits ask for a rebuild.
     */
    @JvmField
    var shortcutsCreated: Boolean = false

    @JvmField
    val mContext: Context?

    /**
     * Constructor of the ShortcutsManager. Registers the different listeners and reads the current states.
     */
    init {
        UiLog.debug(TAG, "ShortcutsManagerImpl", "Initializing ShortcutsManagerImpl")
        val debuggable = WmcApplication.debuggable
        mContext = COMLibApp.getContext()

        // keep track of configuration updates
        RemoteConfig.instance.addListener(this)

        // keep track of the control state
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)

        // keep track of changes in registration state
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)

        // keep track of history events
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)
        // keep track of blacklisted/hidden changes
        (BlackListManager.getInstance() as BlackListChecker).addListener(this)
        HiddenConversationsManager.addListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotListener(this)

        // Records the starting states so later callbacks rebuild only when a state really flips.
        mIsLocal = RemoteConfig.instance.isLocal
        mIsRegistered = (ControlManager.getInstance() as ControlManagerImpl).isRegistered()
        mInitialized = (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()
    }

    val defaultOption: Int
        get() = 0

    @SuppressLint("NewApi")
    fun buildShortcuts(@BuildShortcutsOptions option: Int) {
        UiLog.debug(TAG, "buildShortcuts", "start with option=$option")
        // Options are OR-ed into a pending mask, so requests made during a running build are
        // merged rather than lost; for example, a pending 4 followed by a request for 2 gives 6.
        val optionLocal = option or options
        options = optionLocal
        if (options == 0) {
            UiLog.debug(TAG, "buildShortcuts", "No options to run, options=$optionLocal")
            return
        }

        // if a build is already ongoing, keep the options for later and exit
        if (mBuilding) {
            UiLog.debug(TAG, "buildShortcuts", "Already running, current options=$options")
            return
        }

        // The mask is cleared once its value is handed to the task, so later requests collect new
        // work only.
        mBuilding = true
        options = 0

        // build the shortcuts in a background task
        UiLog.debug(TAG, "buildShortcuts", "run, options=$optionLocal")
        val taskBuilder = WmcTask.TaskBuilder("ShortcutsManager.buildShortcuts")
        // Options are passed by value, so a later change to the pending mask does not affect this
        // task.
        taskBuilder.priority = 6
        val build = ShortcutsBuildTask(optionLocal, 1, this)
        taskBuilder.runnable = build
        SettingAction.submitTask(taskBuilder)

    }


    /**
     * Callback triggered when the conversation hidden state has changed.
     *
     * @param urisList List of [URI] of the conversations whose hidden state has changed.
     * @param isHidden `true` if the conversation is now hidden, `false` if the conversation is now visible.
     */
    override fun onUrisUpdated(urisList: List<URI>, isHidden: Boolean) {
        UiLog.debug(TAG, "onHiddenStateChanged", "urisList=$urisList isHidden=$isHidden")
        buildShortcuts(4)
    }

    /**
     * Callback triggered when the conversation blacklisted state has changed.
     *
     * @param uri         [URI] of the conversation whose blacklisted state has changed.
     * @param blackListed `true` if the conversation is now blacklisted, `false` if the conversation is not blacklisted.
     */
    override fun onBlockedStateChanged(uri: URI, blackListed: Boolean) {
        UiLog.debug(TAG, "onBlacklistConversationChanged", "uri=$uri blacklisted=$blackListed")
        buildShortcuts(4)
    }

    /**
     * Callback triggered when one or more history events have been added, updated or removed.
     *
     * @param added   List of [HistoryEntry] of events that have been added.
     * @param updated List of [HistoryEntry] of events that have been updated.
     * @param removed List of [HistoryID] to reference removed events.
     */
    override fun onEventEntriesChanged(added: List<HistoryEntry>, updated: List<HistoryEntry>, removed: List<HistoryID>) {
        // Updates alone do not trigger a rebuild; only added or removed entries do.
        if (ListUtils2.isNullOrEmpty(added) && ListUtils2.isNullOrEmpty(removed)) {
            return
        }

        UiLog.debug(TAG, "onEventEntriesChanged", "added=" + added.size + " updated=" + updated.size + " deleted=" + removed.size)
        buildShortcuts(4)
    }

    /**
     * Callback triggered when a registration event occurs for the session.
     *
     * @param registrationState  State of registration process.
     * @param registrationError  Specific registration error in case of failure.
     * @param expirationDelay    Registration expiration delay.
     * @param sessionPrimaryCode Code coming from the session layer.
     */
    override fun onEventRegistration(registrationState: Session.SessionState, registrationError: Session.SessionRegistrationError, expirationDelay: Int, sessionPrimaryCode: Int) {
        val isRegistered = (ControlManager.getInstance() as ControlManagerImpl).isRegistered()
        UiLog.debug(TAG, "onEventRegistration", "currentIsRegistered=$mIsRegistered isRegistered=$isRegistered")
        // Repeated registration events carrying the same state do not start a new build.
        if (isRegistered == mIsRegistered) {
            return
        }

        mIsRegistered = isRegistered
        buildShortcuts(4)
    }

    override fun onFileSaved(filePath: String, success: Boolean) {
    }

    override fun onFileDeleted(filePath: String, success: Boolean) {
    }

    /**
     * A chatbot subscription error still rebuilds, so the shortcuts match the current subscription
     * state.
     */
    override fun onError(errorCode: Int, serviceId: String) {
        UiLog.debug(TAG, "onChatbotSubscribeStateUpdated", "ServiceId=$serviceId state=$errorCode")

        buildShortcuts(4)
    }

    override fun onConfigurationUpdated(configuration: Configuration, isLocal: Boolean) {
        UiLog.debug(TAG, "onConfigurationUpdated", "currentIsLocal=$mIsLocal isLocal=$isLocal")
        if (mIsLocal != isLocal) {
            // Switching between local and remote configuration resets the local-change flag.
            mLocalStateChanged = false
        }

        mIsLocal = isLocal
        // Configuration updates always request option 6, which includes bit 4 and also bit 2.
        buildShortcuts(6)
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        val initialized = (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()
        UiLog.debug(TAG, "onStateChanged", "currentInitialised=$mInitialized new isInitialised$initialized")
        // Only a real change in the initialized state starts a rebuild.
        if (initialized == mInitialized) {
            return
        }

        mInitialized = initialized
        buildShortcuts(4)
    }

    companion object {
        private const val TAG = "ShortcutsManager"

        @JvmStatic
        fun buildGenericShortcut(context: Context, shortId: String, @StringRes shortStringId: Int, @StringRes longStringId: Int, @DrawableRes iconId: Int, intent: Intent, initialRank: Int, componentName: ComponentName?): ShortcutInfoCompat? {

            // Dynamic shortcuts need API level 25 (N_MR1); on older devices callers get null.
            if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.N_MR1)) {
                /* don't deal with dynamic shortcuts if not supported */
                return null
            }

            UiLog.debug(TAG, "buildGenericShortcut", "id=$shortId")

            val builder = ShortcutInfoCompat.Builder(context, shortId)
                    .setShortLabel(context.getString(shortStringId))
                    .setLongLabel(context.getString(longStringId))
                    .setDisabledMessage(context.getString(R.string.shortcut_disabled))
                    .setIcon(IconCompat.createWithResource(context, iconId))
                    .setRank(initialRank)
                    .setIntent(intent)

            // A null component name is passed to the builder as it is.
            builder.setActivity(componentName)
            return builder.build()
        }
    }
}
