package unnamed

import java.io.File

/**
 * Path checks for the storage migration.
 */
object ManagedStorageUtils {

    /**
     * Whether a file stands at the path: the migration takes a file whose old path is gone and
     * whose new path holds it as already moved.
     */
    fun isManagedPath(path: String): Boolean = File(path).exists()
}
