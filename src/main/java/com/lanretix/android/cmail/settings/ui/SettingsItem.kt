package com.lanretix.android.cmail.settings.ui

import android.content.Context
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import com.dortatra.wcl.Configuration
import com.calmetra.storelib.StoreManager
import unnamed.isStoreConfigurationAvailable
import unnamed.AppUpgradeListener
import unnamed.ChatbotNewContentListener
import unnamed.ChatbotsManagerImpl
import unnamed.RemoteConfig
import unnamed.SettingsValueUtils
import unnamed.AttributeManager
import unnamed.WorkerTask

/**
 * Represents the "Settings" item in the bottom navigation bar
 *
 * @param id the item ID
 * @param listener notified whenever the item state changes
 */
class SettingsItem(
    override val id: Int, val listener: BottomBarTab.BottomBarTabListener,
) : BottomBarTab, AppUpgradeListener, WorkerTask, RemoteConfig.AvailabilityListener, ChatbotNewContentListener {

    override val title = "Settings"

    override val name: Int
        get() = R.string.tab_more

    override val icon: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.tabSettings)

    /**
     * The item is never shown in any context; it still reports state changes to the listener.
     */
    override fun isAvailable(context: Context): Boolean = false

    /**
     * A single space is returned, rather than text, when the store entry should be shown; null
     * means there is no subtitle.
     */
    override val badgeText: String?
        get() = if (SettingsValueUtils.shouldShowStoreEntry()) {
            " "
        } else {
            null
        }
    @WorkerThread
    override fun startWork() {
        // Each callback below re-sends the current subtitle, so the listener always receives the
        // value computed at that moment.
        listener.onBadgeChanged(this, badgeText)
    }

    @WorkerThread
    override fun stopWork() {
        // Nothing to do
    }

    /**
     * Every registration made here has a matching removal in onDetach, so a detached item receives
     * no further callbacks; the two methods must stay in step.
     */
    override fun register() {
        // Add this instance to the in-app update listeners
        AppUpgradeManager.listeners.add(this)
        // Add this instance to the storemanager reset listeners
        StoreManager.getInstance().resetCallbacks.add(this)
        // Add listeners
        RemoteConfig.instance.addListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).subscribeNewContentEvents(this)
    }

    override fun unregister() {
        // Remove this instance from the in-app update listeners
        AppUpgradeManager.listeners.remove(this)
        // Remove this instance from the storemanager reset listeners
        StoreManager.getInstance().resetCallbacks.remove(this)
        // Remove listeners
        RemoteConfig.instance.removeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).unsubscribeNewContentEvents(this)
    }

    override fun onConfigurationUpdated(config: Configuration, firstLogin: Boolean) {
        // The tab is refreshed only when the assets are available; other configuration changes are
        // ignored.
        if (isStoreConfigurationAvailable()) {
            listener.onBadgeChanged(this, badgeText)
        }
    }

    // region Listener's callbackss

    override fun notifyChanged(mostRecentNewChatbotServiceId: String, isUserRegisteredChange: Boolean) {
        listener.onBadgeChanged(this, badgeText)
    }

    // endregion

    override fun runInBackground() {
        listener.onBadgeChanged(this, badgeText)
    }
}
