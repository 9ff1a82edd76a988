package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations give the serialized field names, which must stay as written.
 */
data class URISettingDelete(

	@SerializedName("uriNetworkFormat") private val uriNetworkFormat: String,
	@SerializedName("networkId") private val networkId: String
)
