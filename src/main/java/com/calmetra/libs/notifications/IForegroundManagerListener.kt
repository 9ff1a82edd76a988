package com.calmetra.libs.notifications

/**
 * The three checks are combined: sticky mode only when full config and device support are
 * available and push notifications are off.
 */
interface IForegroundManagerListener {

    /**
     * Reports state of the current configuration/provisioning.
     */
    fun isFullConfigAvailable(): Boolean

    /**
     * Reports state of the Push Notifications support.
     */
    fun isPushNotificationsEnabled(): Boolean

    /**
     * Reports state of the Device dependent configuration loading state.
     */
    fun isDeviceSupportLoaded(): Boolean
}
