/*
 * Gson exclusion strategy that keeps every field by name and drops only values typed as the backup
 * or restore progress callback classes.
 */
package unnamed

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreConfig

/**
 * Matches the backup and restore progress callback classes.
 */
class JsonTypeAdapter : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = false
    override fun shouldSkipClass(classToCheck: Class<*>): Boolean {
        return (classToCheck == BackupConfig.ProgressCallback::class.java
                || classToCheck == RestoreConfig.ProgressCallback::class.java)
    }
}
