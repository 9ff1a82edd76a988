/*
 * Runs as a function object: on the thread that calls invoke it reads a JSON whitelist from assets
 * and checks that appPackageName is listed and installed, then posts a BackupIntentRunnable with
 * the result, action and extras to the activity's UI thread. Only that follow-up runs on the UI
 * thread.
 */
package unnamed

import com.google.gson.Gson
import android.content.Context
import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity
import com.dortatra.wcl.COMLibApp
import java.io.FileNotFoundException

/**
 * Task responsible for loading, and validating Apps whitelist.
 */
class WhitelistValidationTask(
    private val activity: ExternalIntentBackupReceiverActivity,
    private val appPackageName: String,
    private val intentAction: String,
    private val extras: Bundle
) : () -> Unit {
    override fun invoke() {
        val validApp = isValidIntent(activity, appPackageName)
        activity.runOnUiThread(BackupIntentRunnable(validApp, activity, intentAction, extras, appPackageName))
    }

    private fun isValidIntent(baseActivity: BaseActivity, backupAppPackageName: String?): Boolean {
        val tag = baseActivity.logTag
        val whiteList = loadWhiteList()
        // The first entry with a matching name decides, so a listed but uninstalled app is
        // rejected without checking later entries. No match, or an empty list, falls through to
        // false.
        for (whitelistEntry in whiteList) {
            if (whitelistEntry.packageName == backupAppPackageName) {
                return if (AppUtils.isAppInstalled(backupAppPackageName)) {
                    UiLog.debug(tag, "isValidIntent", "$backupAppPackageName is valid!")
                    true
                } else {
                    DebugLogger.logMessage("Backup application not installed. backupAppPackageName=", backupAppPackageName, tag, "isValidIntent")
                    false
                }
            }
        }
        DebugLogger.logMessage("Unrecognized backupAppPackageName=", backupAppPackageName, tag, "isValidIntent")
        return false
    }

    private fun loadWhiteList(): List<BackupWhitelist> =
        try {
            val context: Context = COMLibApp.getContext()
            val whiteListJson = readAssetText(context, "backup/whitelist.json")
            // !! throws if the JSON is empty or the literal null; only a missing file is caught,
            // and it yields an empty whitelist that rejects every package.
            Gson().fromJson<List<BackupWhitelist>>(whiteListJson, ParticipantListType().type)!!
        } catch (e: FileNotFoundException) {
            UiLog.error(activity.logTag, "loadWhiteList", "Unable to open file! Message " + e.message)
            mutableListOf()
        }

}
