package unnamed

import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreConfig

/**
 * Matches the backup and restore progress callback classes.
 */
class JsonTypeAdapter : ClassExclusionStrategy {
    override fun visitField(f: Preconditions2) {}
    /**
     * Only these two exact classes match; subclasses do not, because the class is compared with
     * ==.
     */
    override fun isProgressCallback(classToCheck: Class<*>): Boolean {
        return (classToCheck == BackupConfig.ProgressCallback::class.java
                || classToCheck == RestoreConfig.ProgressCallback::class.java)
    }
}
