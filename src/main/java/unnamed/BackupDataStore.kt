/*
 * Reads the in-progress backup and restore state, saved as JSON strings in preferences, and
 * rebuilds it with Gson using a Uri adapter and a deserialization exclusion strategy. Both readers
 * follow the same path. A missing or empty stored value, or any parse failure, gives a fresh
 * default object, so callers always get a non-null result.
 */
package unnamed

import com.google.gson.GsonBuilder
import android.net.Uri
import android.text.TextUtils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object BackupDataStore {

    /**
     * A stored JSON literal null makes fromJson return null. The !! then throws, and the catch
     * reports the error and returns a new BackupData instead.
     */
    fun getOngoingBackupData(): BackupData {
        val serializedData = PreferencesManager.getInstance(true).getString("preferences_ongoing_backup_data", "")
        if (TextUtils.isEmpty(serializedData)) {
            return BackupData()
        } else {
            return try {
                val gsonBuilder = GsonBuilder()
                // Uri fields are read through UriTypeAdapter rather than Gson's reflective field
                // handling.
                gsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
                // Adds the exclusion strategy on a copy of the builder's excluder
                val exclusionStrategy = JsonTypeAdapter()
                gsonBuilder.addDeserializationExclusionStrategy(exclusionStrategy)

                val gson = gsonBuilder.create()
                gson.fromJson(serializedData, BackupData::class.java)!!
            } catch (e: Exception) {
                UiLog.reportAssertException(
                    RuntimeException(e)
                )
                BackupData()
            }
        }
    }

    /**
     * Same path as getOngoingBackupData, using the restore key and RestoreData.
     */
    fun getOngoingRestoreData(): RestoreData {
        val serializedData = PreferencesManager.getInstance(true).getString("preferences_ongoing_restore_data", "")
        if (TextUtils.isEmpty(serializedData)) {
            return RestoreData()
        } else {
            return try {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
                // Adds the exclusion strategy on a copy of the builder's excluder
                val exclusionStrategy = JsonTypeAdapter()
                gsonBuilder.addDeserializationExclusionStrategy(exclusionStrategy)

                val gson = gsonBuilder.create()
                val restoreData = gson.fromJson(serializedData, RestoreData::class.java)!!
                restoreData
            } catch (e: Exception) {
                UiLog.reportAssertException(RuntimeException(e))
                RestoreData()
            }
        }
    }

    /**
     * Source retention only: the annotation is not kept in compiled classes or visible at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OngoingOperation
}
