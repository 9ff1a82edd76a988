/*
 * Holds the inputs and progress of a restore, serialized with Gson under the listed keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

import android.net.Uri

import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo

data class RestoreData(
    @JsonKey("uri") val uri: Uri,
    @JsonKey("config") val config: RestoreConfig,
    @JsonKey("info") val info: RestoreInfo,
    @JsonKey("backup") val backup: LocalBackup?,
    @JsonKey("trigger") val trigger: String,
    @JsonKey("progressEntries") val progressEntries: Boolean,
    @JsonKey("retries") val retries: Int
) {
    /**
     * A no-argument constructor for an empty instance: empty Uri, default config and info, no
     * backup, empty trigger, flag off, zero retries.
     */
    constructor() : this(Uri.EMPTY, RestoreConfig(), RestoreInfo(), null, "", false, 0)
}
