/*
 * Voice-over-Wi-Fi helpers. They turn the HD-calling preferences into a registration state, build
 * the current-network title, read whitelisted SSIDs from the network-rating table, push the
 * whitelist and state into the app settings, and queue database work. notifyWhitelistChanged reads
 * the database, so it is marked for a worker thread, and it hands its UI refresh to a main-thread
 * task.
 */
package unnamed

import android.util.Pair
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.settings.Settings

object VoWifiUtils {

    const val TAG = "VoWifiUtils"

    const val REGISTERED_FOR_CALL_ONLY = 1
    const val REGISTERED_FOR_CALL_AND_REGISTER = 2

    private const val DB_TASK_PRIORITY = 6

    @JvmStatic
    val registrationState: Int get() {
        // Each preference falls back to the matching app setting when it has never been stored.
        val isCallsOverVowifiEnabled = PreferencesManager.getInstance(false).getBoolean("vowifi_hd_calls_enabled", (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.hdCallsVowifi))
        val isRoamingCallsOverVowifiEnabled = PreferencesManager.getInstance(false).getBoolean("vowifi_hd_calls_roaming_enabled", (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.hdCallsRoamingVowifi))

        UiLog.debug(TAG, "getCurrentRegistrationState",
                "isHdCallsEnabled=$isCallsOverVowifiEnabled; isHdCallsRoamingEnabled=$isRoamingCallsOverVowifiEnabled")

        // HD calls off gives 1; HD calls on but roaming off gives 2; both on gives 0.
        return when {
            !isCallsOverVowifiEnabled -> REGISTERED_FOR_CALL_ONLY
            !isRoamingCallsOverVowifiEnabled -> REGISTERED_FOR_CALL_AND_REGISTER
            else -> 0
        }
    }

    @JvmStatic
    fun getCurrentNetworkTitle(): String {
        if (DeviceUtils.isWifiConnected()) {
            val ssid = DeviceUtils.getWifiSsid()
            // An unknown SSID shows a placeholder title; otherwise double quotes are stripped, so
            // a quoted "Home" becomes Home.
            val ssidWrapped = if (DeviceUtils.isUnknownSsid(ssid)) {
                WmcApplication.debuggable
                COMLibApp.getContext().getString(R.string.vowifi_knownnetworks_no_ssid_title)
            } else {
                ssid.replace("\"", "")
            }

            WmcApplication.debuggable
            return COMLibApp.getContext().getString(R.string.settings_vowifi_current_network_title_format, ssidWrapped)
        }

        WmcApplication.debuggable
        return COMLibApp.getContext().getString(R.string.vowifi_knownnetworks_nowifi)
    }

    @JvmStatic
    fun getWhitelistedNetworks(): ArrayList<String> {
        val ssids = ArrayList<String>()
        // Every whitelisted rating row contributes its SSID, in the order the DAO returns them.
        for (ratingTemp in WmcDatabase.getInstance().networkRatingDao.loadWhitelisted()) {
            ssids.add(ratingTemp.ssid)
        }

        return ssids
    }

    @JvmStatic
    @WorkerThread
    fun findNetworkRating(ssid: String): NetworkRating? {
        val dao = WmcDatabase.getInstance().networkRatingDao
        // Returns the first row for the SSID, or null when none exists.
        return dao.findBySsid(ssid).firstOrNull()
    }

    @JvmStatic
    @WorkerThread
    fun notifyWhitelistChanged() {
        val whitelisted = getWhitelistedNetworks()
        val session = registrationState

        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_VOICEOVERWIFISSIDS, whitelisted)
        // The second setting gets the whitelist paired with the registration state read above.
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SESSIONWHITELIST, Pair(whitelisted, session))

        val currSsid = DeviceUtils.getWifiSsid()
        for (ssid in whitelisted) {
            if (ssid == currSsid) {
                DeviceUtils.isWifiConnected()
                break
            }
        }

        val task = WmcTask.TaskBuilder(TAG + "notifySsidAppSettingsChanged.RunOnUiThread")
        // The UI refresh is posted to the main thread because this method is marked to run on a
        // worker thread.
        task.onMainThread = true
        task.runnable = WhitelistUiUpdateTask()
        SettingAction.submitTask(task)
    }

    @JvmStatic
    fun isIr51SwitchEnabled(): Boolean {
        // A missing key reads as -1, so only an explicit 0 turns the switch off.
        return RemoteConfig.instance.getInt("/application/serviceproviderext/joyn/ux/ir51switchux", -1) != 0
    }

    @JvmStatic
    fun runOnDbStrand(runnable: Runnable) {
        val task = WmcTask.TaskBuilder(TAG + ".db.operation")
        val strandName = TAG + ".db.operation.strand"
        Strand.cache
        // Every call requests the strand under the same name and submits at DB_TASK_PRIORITY.
        task.strand = Strand.StrandFactory.getOrCreate(strandName)
        task.priority = DB_TASK_PRIORITY
        task.runnable = runnable

        SettingAction.submitTask(task)
    }
}
