/*
 * Implements two unrelated callback interfaces, reading the two untyped fields differently in
 * each. For a restore dry run, pfd is a ParcelFileDescriptor and state a Uri; for an async setting
 * read, pfd is a NoReplyTimeSetting and state a ResultForwardingFragment. Each method casts on
 * entry, so an instance built for one callback throws ClassCastException if the other one is
 * invoked.
 */
package unnamed

import android.net.Uri
import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.backup.RestoreInfo
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings

class BackupRestoreCallback(
    @JvmField
    internal val pfd: Any,
    @JvmField
    internal val state: Any
) : BackupAPI.RestoreDryRunCallback,
    SettingsAPI.GetAsyncSettingCallback<Any> {

    override fun onRestoreDryRun(status: Int, info: RestoreInfo?) {
        val uri = this.state as Uri
        UiLog.debug(
            "BackupManager",
            "getAllRestoreThreads.Runnable.restoreDryRun",
            "Restore dry run finished with status: $status"
        )
        // The descriptor is closed whatever the status; listeners are told only when info is
        // non-null, so a null info ends here silently.
        AppUtils.closeQuietly(this.pfd as ParcelFileDescriptor)
        if (info != null) {
            for (listener in BackupManager.restoreListeners) {
                listener.onRestoreDryRunFinished(info, uri, status)
            }
        }
    }

    override fun onAsyncSettingGet(settingId: Settings.SettingId, response: AsyncSettingActionResponse, value: Any?) {
        // The value may be null, which the range check below treats like an out-of-range time.
        val callForwardingNoReplyTime = value as Int?
        val setting = this.pfd as NoReplyTimeSetting
        UiLog.debug(
            setting.initializer.tag,
            "setCallForwardingNoReplyTime.onShow.getValue",
            "AsyncToggleSettingAction | ${setting.key} | result: ${response.result} | noReplyTime: $callForwardingNoReplyTime"
        )

        // keep the no reply time only if it lies within the accepted range
        if (callForwardingNoReplyTime != null && callForwardingNoReplyTime >= 5 && callForwardingNoReplyTime <= 180) {
            // The accepted range is 5 to 180 inclusive: 20 is cached as "20", while 4, 200 or null
            // clear the cached value to null.
            synchronized(setting) {
                setting.cachedValue = callForwardingNoReplyTime.toString()
            }
        } else {
            // otherwise reset the value
            synchronized(setting) {
                setting.cachedValue = null
            }
        }

        val result = response.result
        val context = state as ResultForwardingFragment
        val actionStatus = SettingsDialogs.ErrorDialog.ErrorType.fromResult(result)
        val handled = SettingsDialogs.ErrorDialog.show(
            setting.key,
            actionStatus,
            context,
            true
        )
        // The state-changed notification is sent only when the error dialog reports that it did
        // not handle the result.
        if (!handled) {
            BaseSetting.SettingCallbacks.notifyStateChanged(context)
        }
    }
}
