package com.lanretix.android.cmail.chats.tile

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.vowifi.VoWifiManager
import com.dortatra.wcl.COMLibApp
import com.calmetra.libs.notifications.ForegroundManager
import unnamed.ChatFlagUpdateTask
import unnamed.ServiceFeatures
import unnamed.StoreWifiNetworkTask
import unnamed.UiLog
import unnamed.VoWifiUtils

/**
 * Tile Service used to display the current network the device is connected to,
 * and to manually set the current network for VoWiFi.
 */
class VoWifiTileService : TileService(), DeviceUtils.ConnectivityListener {

    /**
     * Updates tile in case of Wi-Fi or mobile data state changes.
     */
    private fun updateTileUi() {
        // getQsTile can be null outside the listening window. The update is then dropped, not
        // queued.
        getQsTile()?.run {
            ServiceFeatures.ensureVoiceOverWifiSetting()
            val voWifiManager = VoWifiManager.getInstance()
            state = if (!voWifiManager.isVoWifiFeatureEnabled) {
                UiLog.debug("VoWifiTileService", "isTitleAvailable", "VoWifi is not available")
                Tile.STATE_UNAVAILABLE
            } else if (voWifiManager.isVoWifiCurrentlyEnabled) {
                Tile.STATE_ACTIVE
            } else {
                Tile.STATE_INACTIVE
            }
            label = VoWifiUtils.getCurrentNetworkTitle()
            updateTile()
        } ?: UiLog.debug("VoWifiTileService", "updateTileUiComponents", "Tile is null. State discarded (not changed)")
    }

    override fun onClick() {
        val ssid = DeviceUtils.getWifiSsid()
        // An unknown SSID is stored as a new network with the flag set to true, rather than
        // toggled.
        if (DeviceUtils.isUnknownSsid(ssid)) {
            VoWifiUtils.runOnDbStrand(StoreWifiNetworkTask(ssid, true))
        } else {
            // Toggle the switch status of the current network.
            val enable = !VoWifiManager.getInstance().isVoWifiCurrentlyEnabled
            // The new value is the inverse of the current VoWiFi state, so each tap flips it.
            VoWifiUtils.runOnDbStrand(ChatFlagUpdateTask(ssid, enable))
        }
        // Refreshes the foreground notification so it reflects the change made by the tap.
        ForegroundManager.update(COMLibApp.getContext())
    }

    override fun onStartListening() {
        // If VoWifi feature is not enabled do not show the tile.
        if (VoWifiManager.getInstance().isVoWifiFeatureEnabled) {
            // Update the tile with Wi-Fi status information.
            DeviceUtils.subscribeConnectivityEvents(this)
            // Called immediately because no connectivity event may arrive until the network
            // changes.
            updateTileUi()
        }
    }

    override fun onStopListening() {
        // Mirrors the subscription condition in onStartListening, so unsubscribe is only attempted
        // when a subscription was made.
        if (VoWifiManager.getInstance().isVoWifiFeatureEnabled) {
            DeviceUtils.unsubscribeConnectivityEvents(this)
        }
    }

    override fun onConnectivityChanged(isWifiEnabled: Boolean, isMobileEnabled: Boolean) {
        updateTileUi()
    }
}
