/*
 * Holds the mobilesdk_app_id value that Gson maps from JSON into mobilesdkAppId.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ClientInfo(
    @SerializedName("mobilesdk_app_id")
    val mobilesdkAppId: String = ""
)
