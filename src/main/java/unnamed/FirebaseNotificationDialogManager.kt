/*
 * Builds a NotificationDialog from the remote notification config, keeps it in dialog, and
 * re-evaluates it when the remote config, the foreground state, preferences or a timer say it may
 * have changed. createDialog derives a status from content validity, the stored closed-forever
 * hash and the start and end times. checkDialogChanged and refreshDialog store that result and
 * call notifyListeners, which calls loadStatus on the registered listener. Shared preferences hold
 * the closed-forever hash, the last close time and a changed flag that addListener reads to decide
 * whether the cached state can be kept. A single Timer schedules the next re-check and is replaced
 * whenever a new schedule is made.
 */
package unnamed

import unnamed.CardStateManager.CardStateListener
import unnamed.PreferencesManager.PreferenceChangeListener
import unnamed.RemoteConfigManager.ConfigUpdateListener
import java.util.Timer
import java.util.TimerTask

/**
 * Singleton that turns the remote notification dialog config into a NotificationDialog, keeps the
 * current one in dialog and tells listeners when it changes.
 */
object FirebaseNotificationDialogManager : CardStateManager,
    ConfigUpdateListener,
    PreferenceChangeListener, ActivityLifecycleListener {

    private const val LAG_TAG = "FirebaseNotificationDialogManager"

    /**
     * Guarded by its own monitor; addListener keeps at most one entry, replacing any earlier
     * listener.
     */
    private val listeners = mutableListOf<CardStateListener>()
    /**
     * Last computed dialog; null until refreshDialog or checkDialogChanged runs, and set back to
     * null by checkDialogChanged when remote configs are missing.
     */
    override var dialog: NotificationDialog? = null
    /**
     * Only holds the latest Timer; a cancelled java.util.Timer cannot take new tasks, so callers
     * cancel it and create a fresh one before scheduling.
     */
    private var timer: Timer? = null

    /**
     * Apart from reading the closed-forever hash preference, this only computes a status; a null
     * config yields a HIDE_INVALID placeholder with empty texts, zero times and an empty hash.
     */
    fun createDialog(notificationDialog: NotificationDialogConfig?): NotificationDialog {
        if (notificationDialog == null) {
            UiLog.debug(
                LAG_TAG,
                "createNotificationDialog",
                "Firebase notification dialog config is null"
            )
            return NotificationDialog(
                "HIDE_INVALID",
                "",
                "",
                "",
                "",
                false,
                false,
                "",
                0L,
                0L,
                ""
            )
        }
        val startTime = notificationDialog.startTime
        val endTime = notificationDialog.endTime
        // Content fingerprint joined with dots: title T, message M, buttons OK and No, url u and
        // times 0 and 0 give T.M.OK.No.u.0.0. It is compared with the closed-forever hash, so any
        // change to text or times makes a closed dialog eligible again.
        val hash = listOf<String?>(
            notificationDialog.title,
            notificationDialog.message,
            notificationDialog.positiveButtonText,
            notificationDialog.negativeButtonText,
            notificationDialog.urlAction,
            startTime.toString(),
            endTime.toString()
        ).joinToString(".")

        val notificationDialogHash = PreferencesManager.getInstance(false)
            .getString(
                "notification_dialog_last_dialog_closed_hash",
                ""
            )
        val now = System.currentTimeMillis()
        val title = notificationDialog.title
        val message = notificationDialog.message
        val positiveButtonText = notificationDialog.positiveButtonText

        val negativeButtonText = notificationDialog.negativeButtonText
        val positiveButtonRedColor = notificationDialog.positiveButtonRedColor
        val negativeButtonRedColor = notificationDialog.negativeButtonRedColor
        val url = notificationDialog.urlAction
        // Title, message and url must all be non-empty; button texts are not checked.
        val sharingHasValidContent = title.isNotEmpty() && message.isNotEmpty() && url.isNotEmpty()
        val status: String
        // True only when the user closed exactly this content forever; an empty stored hash never
        // matches.
        val showNotificationForever = notificationDialogHash.isNotEmpty() && notificationDialogHash == hash
        var notificationVisible = false
        if (!sharingHasValidContent) {
            status = "HIDE_INVALID"
            UiLog.warn(
                LAG_TAG,
                "calculateStatus",
                "invalid notification dialog content"
            )
        } else if (showNotificationForever) {
            status = "NOT_SHOW"
            UiLog.debug(
                LAG_TAG,
                "calculateStatus",
                "notification dialog has been closed and asked to not show again"
            )
        } else {
            // Check the current phase of the notification
            val hasNotificationDialog = startTime == 0L || now >= startTime
            val notValidYet = endTime != 0L && now > endTime
            notificationVisible = hasNotificationDialog && !notValidYet

            if (!hasNotificationDialog) {
                status = "HIDE_START_DATE_NOT_REACHED"
            } else if (notValidYet) {
                status = "HIDE_END_DATE_REACHED"
            } else if (notificationVisible) {
                status = "SHOW"
            } else {
                status = "NOT_SHOW"
            }
        }

        return NotificationDialog(
            status,
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            positiveButtonRedColor,
            negativeButtonRedColor,
            url,
            startTime,
            endTime,
            hash
        )
    }

    /**
     * Before notifying, clears the stored closed-forever hash when the current dialog is null or
     * has a different hash, so closing forever only suppresses the content currently held in
     * dialog.
     */
    private fun notifyListeners() {
        val dialog = dialog
        val notificationDialogHash = PreferencesManager.getInstance(false)
            .getString(
                "notification_dialog_last_dialog_closed_hash",
                ""
            )

        if (notificationDialogHash.isNotEmpty()) {
            if (dialog == null || dialog.hash != notificationDialogHash) {

                PreferencesManager.getInstance(false)
                    .putString("notification_dialog_last_dialog_closed_hash", "")
            }
        }

        // Listeners are called on a copy outside the lock, so a listener that calls addListener
        // from loadStatus does not change the list being iterated.
        var listenersCopy: List<CardStateListener>
        synchronized(listeners) {
            listenersCopy = listeners.toList() // thread safe copy
        }
        LogHelper.debug(listenersCopy.size, "listeners.size=", LAG_TAG, "notifyNotificationDialogChanged")
        for (listener in listenersCopy) {
            listener.loadStatus()
        }
    }

    /**
     * time is an absolute instant on the System.currentTimeMillis clock, converted to a delay from
     * now; zero is rejected as unset. The task runs refreshDialog on the Timer's own thread.
     */
    private fun scheduleUpdate(timer: Timer, time: Long) {
        if (time == 0L) {
            UiLog.warn(
                LAG_TAG,
                "scheduleNextUpdateNotificationDialog",
                "Invalid time"
            )
            return
        }
        val timeoutTask = object : TimerTask() {
            override fun run() {
                UiLog.debug(
                    LAG_TAG,
                    "scheduleNextUpdateNotificationDialog.run",
                    ""
                )
                refreshDialog()
            }
        }
        var timeoutMs = time - System.currentTimeMillis()
        UiLog.debug(
            LAG_TAG,
            "scheduleNextUpdateNotificationDialog",
            "Scheduling notification=" + timeoutMs + "ms"
        )
        timer.schedule(timeoutTask, timeoutMs)
    }

    /**
     * Only HIDE_START_DATE_NOT_REACHED and SHOW schedule a re-check; every other status leaves the
     * new timer without tasks.
     */
    private fun scheduleNextShow(timer: Timer, dialogInfo: NotificationDialog) {
        val now = System.currentTimeMillis()
        val status = dialogInfo.status
        if (status == "HIDE_START_DATE_NOT_REACHED") {
            val startTime = dialogInfo.startTime
            // A start time that is already past is not scheduled.
            if (startTime > now) {
                scheduleUpdate(timer, startTime)
            }
        } else if (status == "SHOW") {
            // Shown - this might change after end date
            val nextCheckTime =
                PreferencesManager.getInstance(false).getLong(
                    "notification_dialog_last_shown_time",
                    0L
                ) + 8640000L

            // The re-check falls 8640000 after the stored last close time, and nothing is
            // scheduled if the dialog ends at or before that instant. Example: a last close of
            // 1000000 gives 9640000, so an end time of 5000000 drops the re-check, while 0 or
            // 20000000 keeps it.
            val dialogEndTime = dialogInfo.endTime
            val endTimeReached = dialogEndTime != 0L && nextCheckTime >= dialogEndTime
            if (!endTimeReached) {
                scheduleUpdate(timer, nextCheckTime)
            }
        }
    }

    /**
     * Rebuilds and publishes the dialog unconditionally, unlike checkDialogChanged, which notifies
     * only on a difference; it then clears the changed flag so a later addListener may trust the
     * cached state.
     */
    private fun refreshDialog() {
        val firebaseNotificationDialogConfigs =
            RemoteConfigManager.remoteConfigs

        if (firebaseNotificationDialogConfigs == null) {
            CrashReporter.report("method must just be called when firebaseNotificationDialogConfigs is not null")
            return
        }

        dialog = createDialog(firebaseNotificationDialogConfigs.notificationConfig)


        notifyListeners()

        PreferencesManager.getInstance(false)
            .putBoolean("notification_dialog_changed", false)
    }

    /**
     * Rebuilds the dialog and compares it with the stored one through equals; the result is
     * persisted as notification_dialog_changed, and listeners are told only when it differs.
     * Missing remote configs compare as null, so a stored dialog is replaced by null and listeners
     * are notified.
     */
    private fun checkDialogChanged() {
        val firebaseNotificationDialogConfigs = RemoteConfigManager.remoteConfigs
        val dialogInfo: NotificationDialog?
        if (firebaseNotificationDialogConfigs == null) {
            dialogInfo = null
            CrashReporter.report("method must just be called when firebaseNotificationDialogConfigs is not null")
        } else {
            dialogInfo =
                createDialog(firebaseNotificationDialogConfigs.notificationConfig)
        }

        // Determine if dialog has changed
        val notificationDialogChanged = dialog != dialogInfo
        UiLog.debug(
            LAG_TAG,
            "updateNotificationDialog",
            ("notificationDialogChanged=" + notificationDialogChanged + " notificationDialog=" + dialogInfo?.status + "|" + dialogInfo?.urlAction)
        )

        PreferencesManager.getInstance(false).putBoolean(
            "notification_dialog_changed",
            notificationDialogChanged
        )

        if (notificationDialogChanged) {
            dialog = dialogInfo
            notifyListeners()
        }
    }

    /**
     * Registering replaces any previous listener. The cached state counts as valid when the stored
     * close time plus 8640000 is not before now and the changed flag is false; then only the timer
     * is rebuilt, dialog is left as it is and the new listener is not called. Otherwise
     * refreshDialog runs, which notifies the listener at once.
     */
    override fun addListener(listener: CardStateListener) {
        synchronized(listeners) {
            listeners.clear()
            listeners.add(listener)
        }

        val now = System.currentTimeMillis()
        val lastShownTime = PreferencesManager.getInstance(false).getLong(
            "notification_dialog_last_shown_time",
            0L
        ) + 8640000L

        val shown = lastShownTime >= now
        val hasCachedData =
            !PreferencesManager.getInstance(false).getBoolean(
                "notification_dialog_changed",
                false
            )
        val cacheValid = shown && hasCachedData

        if (cacheValid) {
            val firebaseNotificationDialogConfigs =
                RemoteConfigManager.remoteConfigs
            val dialogInfo: NotificationDialog?
            if (firebaseNotificationDialogConfigs == null) {
                dialogInfo = null
                CrashReporter.report("method must just be called when firebaseNotificationDialogConfigs is not null")
            } else {
                dialogInfo =
                    createDialog(firebaseNotificationDialogConfigs.notificationConfig)
            }

            // Cached data can be restored
            if (timer != null) {
                timer!!.cancel()
            }
            // A null dialogInfo, from missing configs, leaves no scheduled task after the cancel.
            if (dialogInfo != null) {
                timer = Timer()
                scheduleNextShow(timer!!, dialogInfo)
            }
        } else {
            // Cached data is not valid
            // Determine visibility
            refreshDialog()
        }
    }

    /**
     * Back in the foreground: the dialog is checked again against the current time, once the
     * remote config is loaded.
     */
    override fun onCancel() {
        if (RemoteConfigManager.remoteConfigs != null) {
            checkDialogChanged()
        }
    }

    /**
     * Going to the background changes nothing: the dialog is checked again on return.
     */
    override fun onConfirm() {
    }

    override fun onConfigUpdated() {
        UiLog.debug(LAG_TAG, "onRemoteConfigChanged", "")

        checkDialogChanged()
    }

    /**
     * Records now as the last close time, which scheduleNextShow and addListener use as the base
     * for the next re-check. A normal close reschedules from the current dialog; a close-forever
     * stores the hash instead, so the final checkDialogChanged rebuilds the dialog as NOT_SHOW
     * when its content is valid and that hash matches, and listeners see the change.
     */
    fun onNotificationDialogClosed(notificationDialogHash: String, closeForever: Boolean) {
        if (notificationDialogHash.isEmpty()) {
            UiLog.debug(
                LAG_TAG,
                "onNotificationDialogClosed",
                "Invalid notificationDialogHash"
            )
            return
        }
        UiLog.debug(
            LAG_TAG,
            "onNotificationDialogClosed",
            "notificationDialogHash=$notificationDialogHash"
        )

        val now = System.currentTimeMillis()
        PreferencesManager.getInstance(false).putLong(
            "notification_dialog_last_shown_time",
            now
        )

        // Schedule timer if needed
        var dialogInfo: NotificationDialog? = null
        if (!closeForever) {
            dialogInfo = dialog
            if (timer != null) {
                timer!!.cancel()
            }
            if (dialogInfo != null) {
                timer = Timer()
                scheduleNextShow(timer!!, dialogInfo)
            }
        }


        // Remember if has been closed for good
        if (closeForever) {
            PreferencesManager.getInstance(false)
                .putString(
                    "notification_dialog_last_dialog_closed_hash",
                    notificationDialogHash
                )
        }

        checkDialogChanged()
    }

    /**
     * Only logs the hash; no state or preference is changed.
     */
    fun onNotificationDialogDisplayed(notificationDialogHash: String) {
        if (notificationDialogHash.isEmpty()) {
            UiLog.debug(
                LAG_TAG,
                "onNotificationDialogDisplayed",
                "Invalid notificationDialogHash"
            )
            return
        }
        DebugLogger.logMessage(
            "notificationDialogHash=",
            notificationDialogHash,
            LAG_TAG,
            "onNotificationDialogDisplayed"
        )
    }

    /**
     * Re-runs checkDialogChanged only for the closed-forever hash key, and only when its value,
     * taken as a String, passes isNotNullOrEmptyText; every other key is ignored.
     */
    override fun onPreferenceChanged(value: Any?, preference: String) {
        UiLog.debug(
            LAG_TAG,
            "onPreferenceChanged",
            ("preference=$preference value=$value")
        )

        if (preference == "notification_dialog_last_dialog_closed_hash" && (value as? String).isNotNullOrEmptyText()) {
            checkDialogChanged()
        }
    }
}
