/*
 * Provides the bottom-bar Store tab, keeping its badge in sync with new store packages and
 * handling taps on it. register() subscribes the tab to StoreManager reset callbacks and
 * RemoteConfig availability updates, and unregister() removes both. Badge changes go out through
 * listener.onBadgeChanged from runInBackground and from configuration updates. A tap reports
 * analytics and may clear the catalog before the store activity is opened.
 */
package com.lanretix.android.cmail.store

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.storelib.StoreManager
import unnamed.AdjustManager
import unnamed.hasNewStorePackages
import unnamed.AttributeManager
import unnamed.RemoteConfig
import unnamed.IntentCreator
import unnamed.ServiceFeatures
import unnamed.TypingNotificationHelper
import unnamed.UxReportFactory
import unnamed.WorkerTask

internal class StoreItem(
    override val id: Int,
    private val listener: BottomBarTab.BottomBarTabListener
) : BottomBarTab, WorkerTask, RemoteConfig.AvailabilityListener {
    /**
     * Must be balanced by unregister(); until then StoreManager and RemoteConfig keep a reference
     * to this tab.
     */
    override fun register() {
        StoreManager.getInstance().resetCallbacks.add(this)
        RemoteConfig.instance.addListener(this)
    }

    override fun unregister() {
        StoreManager.getInstance().resetCallbacks.remove(this)
        RemoteConfig.instance.removeListener(this)
    }

    override val name: Int get() {
        return R.string.tab_stickers
    }

    override val icon: Int get() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.tabStickers)
    }

    override val title: String get() {
        return "Store"
    }

    /**
     * Yields a single space only when account credentials exist and new packages are present;
     * otherwise null, and that value is what onBadgeChanged receives.
     */
    override val badgeText: String? get() {
        return if (ServiceFeatures.hasAccountCredentials() && hasNewStorePackages()) " " else null
    }

    override fun runInBackground() {
        listener.onBadgeChanged(this, badgeText)
    }

    /**
     * Sends the badge only while new packages exist.
     */
    override fun onConfigurationUpdated(arg: Configuration, reconfigured: Boolean) {
        if (hasNewStorePackages()) {
            listener.onBadgeChanged(this, badgeText)
        }
    }

    /**
     * Returns true only on tablets, after the store activity has started; elsewhere it returns
     * false once the report and catalog steps have run.
     */
    override fun onTabClicked(context: Context): Boolean {
        // Send report on user tapping on the bottom bar's "Store" button
        val uxStoreStart: ReportGenericData = UxReportFactory.makeUxReport("ux-stickerstore-start")
        uxStoreStart.addPayload("source", "bottom-bar")
        AnalyticsManager.getInstance().onReportSubmitted(uxStoreStart)
        AdjustManager.reportEvent("EVENT_STICKER_STORE_BOTTOM_BAR_BUTTON_TAPPED")

        // Clear the catalog when the account has credentials
        if (ServiceFeatures.hasAccountCredentials()) {
            StoreManager.getInstance().clearCatalog()
        }

        // Open the store
        if (DeviceUtils.isTablet()) {
            TypingNotificationHelper.getSharedInstance().removeOwnComposingNotification()
            context.startActivity(IntentCreator.createStoreIntent(context))
            return true
        }

        return false
    }
}
