package com.lanretix.android.cmail.chats.ui

import unnamed.ImageActionData

/**
 * Banner view used while notification banners are off: it shows nothing and ignores every call.
 */
class NoOpNotificationBannerListener : ChatListView {
    override fun setCallback(callback: ChatListView.Callback) {
        // no-op
    }

    override fun refresh() {
        // no-op
    }

    override fun onItemAdded(item: ImageActionData) {
        // no-op
    }

    override fun onItemRemoved(item: ImageActionData) {
        // no-op
    }

    override fun clear() {
        // no-op
    }

    override fun onItemUpdated(item: ImageActionData) {
        // no-op
    }

    override fun reload() {
        // no-op
    }
}
