package unnamed

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates

/**
 * Field names in JSON come from the SerializedName annotations, not the Kotlin names.
 *
 * Gson keys are fixed by the annotations, so renaming a property keeps the stored format. Every
 * field has a default, so an empty instance can be built.
 */
data class BackupData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("date") val date: String,
    @field:SerializedName("size") val size: Long,
    @field:SerializedName("until") val until: String?,
    @SerializedName("uri") val uri: Uri = Uri.EMPTY,
    @SerializedName("config") val config: BackupConfig = BackupConfig(),
    @SerializedName("source") val source: Int = 0,
    @SerializedName("estimates") val estimates: BackupEstimates = BackupEstimates(),
    @SerializedName("trigger") val trigger: String = "",
    @SerializedName("progressEntries") val progressEntries: Boolean = false,
    @SerializedName("retries") val retries: Int = 0
) {
    constructor() : this("", "", 0, null)
}
