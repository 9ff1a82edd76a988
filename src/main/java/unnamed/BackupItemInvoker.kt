package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Takes two arguments to match Function2; the position must be valid in adapter.backups or the
 * lookup throws.
 */
class BackupItemInvoker(val adapter: BackupListAdapter) : Lambda<Unit>(2), Function2<Int, Int, Unit> {
    // Only the position is used; the second argument is ignored.
    override fun invoke(position: Int, viewType: Int) {
        adapter.action.onBackupClick(adapter.backups[position], position)
    }
}
