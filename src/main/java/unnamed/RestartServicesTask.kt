/*
 * Runs one of two jobs chosen by kind and reads its three constructor values with casts that
 * differ per job. Kind 0 first runs the given Runnable, then restarts a matching service for each
 * class in the list: the backup notification while a backup operation is active, the notification
 * foreground service, or the storage migration service with a resume intent. Any other kind
 * applies a new SIM state and reason to the provisioning manager. It ignores unchanged updates and
 * the NOT_CONFIGURED with CANCELED pair, and processes the rest either at once or after a
 * one-second delay.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.notifications.BackupService
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.dortatra.wcl.api.SIMManagerDefinitions
import com.calmetra.libs.notifications.ForegroundManager
import com.calmetra.libs.notifications.NotificationForegroundService
import java.io.Serializable

class RestartServicesTask(val target: Any?, val list: Serializable?, val context: Any?, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                (target as Runnable).run()

                // The list must hold Class objects; classes not matched below are ignored.
                val classes: List<Class<*>> = list as List<Class<*>>
                val appContext: Context = context as Context

                for (clazz in classes) {
                    // Each check compares against a different class, so one entry triggers at most
                    // one restart even though they are separate ifs.
                    if (BackupService::class.java == clazz) {
                        val operationInfo: OperationInfo = BackupManager.currentOperation
                        UiLog.debug("NotificationChannelUtils", "relaunchBackupService", "Current operation: $operationInfo")
                        // Only operation codes 1 and 2 lead to a restart, and whether the code is
                        // 2 is passed on as the boolean argument.
                        if (operationInfo.operation == 1L || operationInfo.operation == 2L) {
                            UiLog.debug("NotificationChannelUtils", "relaunchBackupService", "Restarting backup service")
                            BackupNotificationManager.instance.showServiceNotification(operationInfo.pckgName, operationInfo.operation == 2L)
                        }
                    }
                    if (NotificationForegroundService::class.java == clazz) {
                        ForegroundManager.update(appContext, true)
                    }

                    if (StorageMigrationService::class.java == clazz) {
                        val queueIntent = Intent(appContext, StorageMigrationService::class.java)

                        queueIntent.action = "resume"

                        // startForegroundService lets the service start while the app is in the
                        // background on newer Android releases, but the service must then promote
                        // itself to the foreground.
                        ContextCompat.startForegroundService(appContext, queueIntent)
                    }
                }
            }
            else -> {
                val implementation: ProvisioningManagerImpl = target as ProvisioningManagerImpl
                val state: SIMManagerDefinitions.State = list as SIMManagerDefinitions.State
                val reason: SIMManagerDefinitions.Reason = context as SIMManagerDefinitions.Reason

                // An update that repeats both the current state and reason is dropped entirely.
                if (state != implementation.simState || reason != implementation.simStateReason) {
                    // This pair returns before anything is stored, so the previous state stays
                    // current.
                    if (state === SIMManagerDefinitions.State.NOT_CONFIGURED && reason === SIMManagerDefinitions.Reason.CANCELED) {
                        UiLog.debug("ProvisioningManagerImpl", "onStateChanged.post", "Received NOT_CONFIGURED && CANCELED. Bypassing...")
                        return
                    }

                    UiLog.debug("ProvisioningManagerImpl", "onStateChanged.post", "state=$state reason=$reason | oldState=${implementation.simState} oldReason=${implementation.simStateReason}")
                    // Stored before branching, so both the delayed runnable and calculateState see
                    // the new values.
                    implementation.simState = state
                    implementation.simStateReason = reason

                    // Wait 1s before processing this specific case
                    if (implementation.simState === SIMManagerDefinitions.State.DISABLED_CONFIG && implementation.simStateReason === SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_SERVER_UNAVAILABLE) {
                        // isProcessDelayed is set before posting, which marks processing as
                        // pending until the 1000 ms runnable runs.
                        implementation.isProcessDelayed = true
                        implementation.mainHandler.postDelayed(ActionRunnable15(implementation, 6), 1000)
                    } else {
                        implementation.processNewState(implementation.calculateState(), true)
                    }
                }
            }
        }
    }
}
