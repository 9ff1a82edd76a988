package unnamed

import android.net.Uri
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.backup.UnlockRestoreFileTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object BackupPasscodeUtils {
    private const val CHECK_TIMEOUT_SECONDS = 10L

    /**
     * Tries to open the backup without a passcode and waits for the answer: a locked file is a
     * passcode protected backup. A file that can't be read, or no answer in time, counts as not
     * protected.
     */
    @JvmStatic
    @WorkerThread
    fun isPasscodeProtectedBackup(uri: Uri): Boolean {
        val answered = CountDownLatch(1)
        var locked = false
        UnlockRestoreFileTask(object : UnlockCallback {
            override fun onUnlockResult(backupDecryptionStatus: Int) {
                locked = backupDecryptionStatus == 0
                answered.countDown()
            }
        }, uri, "").invoke()
        if (!answered.await(CHECK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            UiLog.warn("BackupPasscodeUtils", "isPasscodeProtectedBackup", "No answer for uri=$uri")
        }
        return locked
    }
}
