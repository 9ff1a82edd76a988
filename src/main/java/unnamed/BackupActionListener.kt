/*
 * Logs every backup callback (start, cancel, success, progress, error) through UiLog.debug under
 * the given tag and does nothing else.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import kotlin.Pair

open class BackupActionListener(
  val tag: String
) : BackupCallback {

  /**
   * Start and progress are final so subclasses keep this logging, while cancel, success and error
   * stay open for override.
   */
  final override fun onBackupStarted() {
    UiLog.debug(tag, "onBackupActionStarted", "")
  }

  override fun onBackupCancelled() {
    UiLog.debug(tag, "onBackupActionCancelled", "")
  }

  override fun onBackupSuccess(list: List<Backup>) {
    UiLog.debug(tag, "onBackupActionSuccess", "list=$list")
  }

  final override fun onBackupProgress(download: Boolean, current: Long, total: Long, done: Boolean) {
    UiLog.debug(tag, "onBackupActionProgress", "download=" + download + ", " +
        "current=" + current + ", total=" + total + ", done=" + done)
  }

  override fun onBackupError(code: Pair<Int, String>) {
    UiLog.debug(tag, "onBackupActionError", "code=$code")
  }
}
