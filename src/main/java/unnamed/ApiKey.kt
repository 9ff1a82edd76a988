package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One entry of a client's "api_key" list in the Google services configuration (ClientRequest);
 * the key defaults to an empty string when its JSON key is missing.
 */
data class ApiKey(
    @field:JsonKey("current_key")
    val currentKey: String = ""
)
