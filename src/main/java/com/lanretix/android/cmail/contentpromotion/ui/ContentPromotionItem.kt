/*
 * Acts as a bottom-bar tab that opens a remotely configured web page in a custom tab and shows a
 * badge driven by ContentPromotionBadgeManager's state. register adds the tab to the badge
 * manager's listeners, but only when custom tabs are available, and also to RemoteConfig;
 * unregister undoes both under the same check. refresh and onConfigurationUpdated both push the
 * current badgeText to the BottomBarTabListener. A click reports analytics events and, when the
 * endpoint is set, opens it and tells the badge manager whether a badge was showing.
 */
package com.lanretix.android.cmail.contentpromotion.ui

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.BottomBarTab
import com.dortatra.wcl.Configuration
import unnamed.AdjustManager
import unnamed.AnalyticsTracker
import unnamed.AttributeManager
import unnamed.ContentPromotionBadgeManager
import unnamed.ContentPromotionUtils
import unnamed.CustomTabsHelper
import unnamed.NavigationUtils
import unnamed.ContentPromotionBadgeListener
import unnamed.RemoteConfig
import androidx.annotation.Keep as Retained

@Retained
open class ContentPromotionItem @Retained constructor(
    override val id: Int,
    val listener: BottomBarTab.BottomBarTabListener
) : BottomBarTab, ContentPromotionBadgeListener, RemoteConfig.AvailabilityListener {

    override val name: Int get() {
        return R.string.tab_send_customer
    }

    /**
     * Null means no badge; the listener gets whatever this returns at the moment refresh or a
     * config update fires.
     */
    override val badgeText: String? get() {
        // Badge types 1 and 3 get a blank subtitle
        val badgeType = ContentPromotionBadgeManager.getBadgeState()
        if (badgeType == 1 || badgeType == 3) {
            return " "
        }
        return null
    }

    override val icon: Int get() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.tabContentPromotion)
    }

    override val title: String get() {
        return "ContentPromotion"
    }

    /**
     * The tapped event is reported before any availability check, and true is returned whether or
     * not a page opened.
     */
    override fun onTabClicked(context: Context): Boolean {
        AdjustManager.reportEvent("EVENT_EXTERNAL_WEBSITE_TAPPED")

        if (ContentPromotionUtils.isSendCustomerAvailable()) {
            val badgeType = ContentPromotionBadgeManager.getBadgeState()
            // Captured before navigation, so handleOnScreenOpened learns whether a badge was
            // showing when the tab was tapped.
            val hasBadge = badgeType == 1 || badgeType == 3
            val wcwCustomTab = CustomTabsHelper("ContentPromotionItem", AnalyticsTracker("customTab", 0))

            val url = RemoteConfig.instance.getString("/application/serviceproviderext/sendcustomer/endpoint", "")
            // The empty default means a missing endpoint skips both navigation and the opened
            // event.
            if (url.isNotEmpty()) {
                NavigationUtils.openInTabs(context, url, wcwCustomTab, false, false)
                ContentPromotionBadgeManager.handleOnScreenOpened(hasBadge)
                AdjustManager.reportEvent("EVENT_EXTERNAL_WEBSITE_SCREEN_OPENED")
            }
        }
        return true
    }

    override fun register() {
        if (ContentPromotionUtils.isCustomTabsAvailable()) {
            ContentPromotionBadgeManager.listeners.add(this)
        }
        RemoteConfig.instance.addListener(this)
    }

    override fun unregister() {
        if (ContentPromotionUtils.isCustomTabsAvailable()) {
            ContentPromotionBadgeManager.listeners.remove(this)
        }
        RemoteConfig.instance.removeListener(this)
    }

    override fun refresh() {
        listener.onBadgeChanged(this, badgeText)
    }

    override fun onConfigurationUpdated(config: Configuration, available: Boolean) {
        listener.onBadgeChanged(this, badgeText)
    }
}
