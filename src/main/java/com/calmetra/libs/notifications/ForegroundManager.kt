package com.calmetra.libs.notifications

import android.app.Notification
import android.content.Context
import com.calmetra.libs.notifications.logger.Logger

/**
 * Delegates the handling of the [NotificationForegroundService] service
 * to an [IForegroundManager] implementation.
 * Requires to be initialized by passing a valid [IForegroundManager]
 * for the desired implementation.
 */
object ForegroundManager {
    /**
     * Every public call goes through this; calling create/update/remove before initialize throws
     * because the lateinit property is not initialised.
     */
    private lateinit var implementation: IForegroundManager
    private lateinit var ondemandManager: IForegroundManager
    private lateinit var stickyManager: IForegroundManager
    private lateinit var listener: IForegroundManagerListener
    private var stickyEnabled = false

    /**
     * Creates a *Foreground Service*
     *
     * @param context Caller context
     * @param id Foreground notification ID
     * @param foregroundServiceType of the foreground service
     * @param notification Foreground service notification
     */
    fun create(context: Context, id: Int, foregroundServiceType: Int, notification: Notification) {
        implementation.create(context, id, foregroundServiceType, notification)
    }

    /**
     * Tells the active implementation to update.
     *
     * @param forceUpdate Force a refresh
     */
    fun update(context: Context, forceUpdate: Boolean = false) {
        implementation.update(context, forceUpdate)
    }

    /**
     * Removes a *Foreground Service*.
     *
     * @param id Foreground notification ID
     */
    fun remove(context: Context, id: Int) {
        implementation.remove(context, id)
    }

    /**
     * Initializes the manager with both the on-demand and the sticky
     * implementations and activates the one matching the current state.
     *
     * @param listener interface listening to config events
     * to decide which implementation to use
     */
    fun initialize(
        context: Context,
        ondemandManager: IForegroundManager,
        stickyManager: IForegroundManager,
        listener: IForegroundManagerListener,
    ) {
        this.listener = listener
        this.ondemandManager = ondemandManager
        this.stickyManager = stickyManager
        // stickyEnabled starts false, so the first activation is always the on-demand manager
        // until onConfigurationUpdated reports full config.
        updateImplementation(context, stickyEnabled)
    }

    /**
     * Switches to the sticky implementation when the configuration is fully available,
     * the device support is loaded and *Push Notifications* are disabled, and to the
     * on-demand implementation otherwise. On a switch the previous implementation is torn down.
     */
    @Synchronized
    fun onConfigurationUpdated(context: Context) {
        val fullConfig = listener.run {
            isFullConfigAvailable() && isDeviceSupportLoaded() && !isPushNotificationsEnabled()
        }
        // Repeated calls with the same result do nothing, so the active implementation is not torn
        // down and re-initialised needlessly.
        val changed = stickyEnabled != fullConfig
        stickyEnabled = fullConfig

        if (!changed) {
            return
        }

        // The old implementation is torn down before the switch, so two managers never hold state
        // at the same time.
        implementation.tearDown(context)
        updateImplementation(context, stickyEnabled)
    }

    /**
     * Selects the active [implementation] and initializes it.
     */
    @Synchronized
    private fun updateImplementation(context: Context, isStickyEnabled: Boolean) {
        // The chosen manager is initialized every time it becomes active, including the first
        // time.
        implementation = if (isStickyEnabled) stickyManager else ondemandManager
        Logger.get().logDebug(
            "ForegroundManager", "updateImplementation",
            "Initializing. isStickyEnabled=$isStickyEnabled"
        )
        implementation.initialize(context)
    }
}
