/*
 * Turns a creation time, sync id and file transfer source into a JSON string and reads them back.
 * toString leaves out an empty syncId and a null creation. fromTag maps a missing creation back to
 * null and returns a default tag for null, empty or malformed input.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

class OpaqueTag @JvmOverloads constructor(
    val creation: Long? = null,
    val syncId: String? = null,
    val fileTransferSource: Int = 0
) {
    override fun toString(): String {
        var json: String
        try {
            val jsonObject = JSONObject()
            if (syncId.isNotNullOrEmptyText()) {
                jsonObject.put("syncId", syncId)
            }
            if (creation != null) {
                jsonObject.put("creation", creation)
            }
            jsonObject.put("fileTransferSource", fileTransferSource)
            json = jsonObject.toString()
        } catch (e: JSONException) {
            LogHelper.debug(e.message, "Unable to create tag. e=", "OpaqueTag", "toString")
            // A failed build gives an empty string, which fromTag reads back as a default tag.
            json = ""
        }
        return json
    }

    companion object {
        @JvmStatic
        fun fromTag(tag: String?): OpaqueTag {
            if (tag != null && tag.length != 0) {
                return try {
                    val json = JSONObject(tag)
                    val optCreation = json.optLong("creation", -1L)
                    // -1 is the absence marker, so a stored creation of exactly -1 also comes back
                    // as null.
                    val creation = if (optCreation == -1L) null else optCreation
                    // A tag without syncId gives an empty syncId rather than null, so a null
                    // syncId does not survive a round trip.
                    val syncId = json.optString("syncId", "")
                    val fileTransferSource = json.optInt("fileTransferSource", 0)
                    OpaqueTag(creation, syncId, fileTransferSource)
                } catch (e: JSONException) {
                    UiLog.debug("OpaqueTag", "fromTag", "Unable to create opaque tag. e=" + e.message)
                    OpaqueTag()
                }
            }
            return OpaqueTag()
        }
    }
}
