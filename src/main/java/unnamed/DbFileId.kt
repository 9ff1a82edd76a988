/*
 * Room entity for the FILE_ID table, keyed by the fileid column, that links a file id to a
 * resource id and a ui-registry flag, with value equality over all three columns.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room entity that maps a file id to a resource id.
 */
@Entity(
    tableName = "FILE_ID"
)
class DbFileId(
    @PrimaryKey
    @ColumnInfo(name = "fileid")
    val fileId: String,
    @ColumnInfo(name = "resourceid")
    var resourceId: Int,
    @ColumnInfo(name = "uiregistry")
    val isUiRegistry: Boolean
) {
    /**
     * Room ignores this constructor and builds rows with the primary one; here resourceId starts
     * at 0 and, being a var, can be set later.
     */
    @Ignore
    constructor(fileId: String, uiRegistry: Boolean) : this(fileId, 0, uiRegistry)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbFileId) return false

        if (fileId != other.fileId) return false
        if (resourceId != other.resourceId) return false
        if (isUiRegistry != other.isUiRegistry) return false

        return true
    }

    /**
     * The hash covers the mutable resourceId, so changing it after the object is put in a hash set
     * or map breaks lookups.
     */
    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + resourceId
        result = 31 * result + isUiRegistry.hashCode()
        return result
    }

    override fun toString(): String {
        return "DbFileID(fileId=$fileId, resourceId=$resourceId, isUiRegistry=$isUiRegistry)"
    }
}
