/*
 * Holds project settings read by Gson from the JSON keys firebase_url, project_number,
 * storage_bucket and project_id, each defaulting to an empty string.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

data class ProjectInfo(
    @field:JsonKey("firebase_url")
    val firebaseUrl: String = "",
    @field:JsonKey("project_number")
    val projectNumber: String = "",
    @field:JsonKey("storage_bucket")
    val storageBucket: String = "",
    @field:JsonKey("project_id")
    val projectId: String = ""
)
