/*
 * Wraps a nullable value that Gson maps to the JSON key networkValue, and isNull reports when it
 * is absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

data class SettingsHolder(
        @field:JsonKey("networkValue") val value: Any?
) {
    val isNull: Boolean
        get() = this.value == null

    override fun toString(): String = "NetworkSettingValue(networkValue=$value)"
}
