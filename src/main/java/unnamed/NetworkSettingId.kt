/*
 * Identifier pairing a string id with an optional URI, equal only when both match; Gson maps the
 * fields to the "uri" and "id" keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.dortatra.wcl.URI

class NetworkSettingId @JvmOverloads constructor(
    @field:SerializedName("uri") val uri: URI?,
    @field:SerializedName("id") val id: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkSettingId) return false

        if (id != other.id) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal ids hash alike; a null uri adds 0.
        return 31 * id.hashCode() + (uri?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NetworkSettingId(id=$id, uri=$uri)"
    }

    fun isUriMissing(): Boolean {
        return uri == null
    }
}
