/*
 * Runs one of two jobs picked by switchOn. 0 deletes old link records; any other value rebuilds
 * app settings and clears voice-call data for invalid phone accounts.
 */
package unnamed

import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.settings.SettingsManager
import java.util.concurrent.TimeUnit

class MaintenanceRunnable(private val switchOn: Int) : Runnable {
  override fun run() {
    when (switchOn) {
      0 -> {
        // Delete the records older than seven days.
        val oldTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L)
        WmcDatabase.getInstance().getLinkDao().deleteOlderThan(oldTimestamp);
      }
      else -> {
        UiLog.debug("ServiceBroadcastReceiver", "onValidIntentReceived.runnable", "onReceive. sim state changed")
        (SettingsManager.getInstance() as AppSettingsManager).rebuildAppSettings()
        VoiceCallActionManager.clearVoiceCallForInvalidPhoneAccounts()
      }
    }
  }
}
