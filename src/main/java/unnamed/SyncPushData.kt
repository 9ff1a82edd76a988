package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The content of a sync push message.
 *
 * @param syncId The sync id.
 * @param data The data passed in the push message.
 * @param wasSynced Flag indicating whether the content was synced.
 * @param creationTime The timestamp when this entity was created.
 */
@Entity(tableName = "SYNC_PUSH_DATA")
internal data class SyncPushData(
    @PrimaryKey @JvmField val syncId: String,
    @JvmField val data: Map<String, String>,
    @JvmField val wasSynced: Boolean,
    @JvmField val creationTime: Long
) {
    /**
     * Ignored by Room so it uses the full constructor; a new push record starts unsynced and
     * stamped with the current wall-clock time.
     */
    @Ignore
    constructor(syncId: String, data: Map<String, String>) : this(syncId, data, false, System.currentTimeMillis())
}
