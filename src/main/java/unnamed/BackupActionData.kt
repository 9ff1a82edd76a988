/*
 * Holds one backup action, with its resource path and trigger, as a Gson-serialized record, plus a
 * download resource that is set after construction. Equality and hashing cover all four fields,
 * including the mutable downloadResource, so changing it after the object is placed in a
 * hash-based set or map changes its hash.
 */
package unnamed

import com.google.gson.annotations.SerializedName as SerializedKey

import java.io.File

class BackupActionData(
    @SerializedKey("action") private val action: String,
    @SerializedKey("resource") private val resource: String,
    @SerializedKey("trigger") private val trigger: String
) {
    @SerializedKey("downloadResource") private var downloadResource: String = ""

    /**
     * No-argument constructor with empty strings, so Gson can create an instance and fill the
     * fields by their serialized names.
     */
    constructor() : this("", "", "")

    /**
     * Takes the last segment of resource after splitting on the platform separator and removes
     * every ".backup" in it. For example, "a/b/x.backup" gives "x" where the separator is '/'. An
     * empty resource is returned unchanged.
     */
    fun getResourceFileName(): String {
        return if (resource.isEmpty()) {
            resource
        } else resource.split(File.separator).last().replace(".backup", "")
    }

    fun getDownloadResource(): String {
        return downloadResource
    }

    fun getResource(): String {
        return resource
    }

    fun getTrigger(): String {
        return trigger
    }

    fun hasResource(): Boolean {
        return resource.isNotEmpty()
    }

    fun setDownloadResource(downloadResource: String) {
        this.downloadResource = downloadResource
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupActionData) return false
        if (action != other.action) return false
        if (resource != other.resource) return false
        if (downloadResource != other.downloadResource) return false
        if (trigger != other.trigger) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = result * 31 + resource.hashCode()
        result = result * 31 + downloadResource.hashCode()
        result = result * 31 + trigger.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferData(action=$action, resource=$resource, downloadResource=$downloadResource, trigger=$trigger)"
    }
}
