package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wrapper class that holds information about incompatible application
 *
 * @param packageName package name
 * @param minVersionCode incompatible app min supported version code
 * @param maxVersionCode incompatible app max supported version code
 */
data class IncompatibleAppInfo(
    @field:JsonKey("packageName") val packageName: String,
    @field:JsonKey("minVersionCode") val minVersionCode: Long,
    @field:JsonKey("maxVersionCode") val maxVersionCode: Long
)
