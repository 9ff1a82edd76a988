package com.lanretix.android.cmail.calls.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.jvm.JvmOverloads

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI

import unnamed.AttributeManager
import unnamed.ControlManagerImpl
import androidx.annotation.Keep as ReflectiveAccess
import unnamed.RemoteConfig
import unnamed.TransferCallback
import unnamed.UnreadCounterManagerImpl

/**
 * [CallsItem]
 *
 * Bottom bar tab for calls. Listens to configuration, unread counter, connectivity and
 * registration changes to refresh the tab state and its badge.
 */
@ReflectiveAccess
class CallsItem @JvmOverloads @ReflectiveAccess constructor(override val id: Int = 0, private val listener: BottomBarTab.BottomBarTabListener) : BottomBarTab, RemoteConfig.AvailabilityListener, DeviceUtils.ConnectivityListener, SessionAPI.EventRegistrationCallback, TransferCallback {

    @DrawableRes
    private val iconResId: Int = AttributeManager.INSTANCE.getResourceId(R.attr.tabCallDialer)

    init {
        // the VoWiFi icon attribute is resolved, but its value is not used
        AttributeManager.INSTANCE.getResourceId(R.attr.tabCallDialerVoWifi)
    }

    override fun register() {
        // Registration order here is undone by unregister; the tab state is then pushed once so it
        // does not wait for the first event.
        RemoteConfig.instance.addListener(this)
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).addListener(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)

        this.listener.onStateChanged(this)
    }

    override fun unregister() {
        RemoteConfig.instance.removeListener(this)
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).listeners.remove(this)
        DeviceUtils.unsubscribeConnectivityEvents(this)
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)
    }

    override fun onConfigurationUpdated(configuration: Configuration, isLoaded: Boolean) {
        this.listener.onBadgeChanged(this, badgeText)
    }

    override fun onFinished() {
        listener.onBadgeChanged(this, badgeText)
    }

    @get:StringRes
    override val name: Int get() = R.string.tab_calls

    override val title: String get() = "Calls"

    override val icon: Int get() {
        ControlManager.getInstance()
        return iconResId
    }

    /**
     * Returns null rather than "0" when nothing is unread, so no badge is shown; for example 3
     * unread gives "3".
     */
    override val badgeText: String? get() {
        val unreadCalls = (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).callsUnreadCount
        if (unreadCalls > 0) {
            return unreadCalls.toString()
        }
        return null
    }

    /**
     * This tab is never shown, whatever the context.
     */
    override fun isAvailable(context: Context): Boolean = false

    override fun onEventRegistration(state: Session.SessionState, error: Session.SessionRegistrationError, service: Int, method: Int) =
            listener.onStateChanged(this)

    override fun onProgress(max: Int, current: Int, progress: Int) {
    }

    override fun onConnectivityChanged(isConnected: Boolean, isFastConnection: Boolean) {
        listener.onStateChanged(this)
    }
}
