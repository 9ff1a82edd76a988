/*
 * Gson writes the two fields of this request body under the keys api_key and client_info; equals
 * and hashCode compare only these two fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

class ClientRequest {
    @JsonKey("api_key")
    private val apiKey = emptyList<ApiKey>()
    @JsonKey("client_info")
    private val clientInfo = ClientInfo()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientRequest) return false

        if (apiKey != other.apiKey) return false
        if (clientInfo != other.clientInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is 31 times the apiKey hash plus the clientInfo hash.
        var result = apiKey.hashCode()
        result = 31 * result + clientInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "Client(apiKey=$apiKey, clientInfo=$clientInfo)"
    }
}
