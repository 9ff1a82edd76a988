package unnamed

/**
 * The ha5 annotations give the serialized field names, which must stay as written.
 */
data class URISettingDelete(

	@ha5("uriNetworkFormat") private val uriNetworkFormat: String,
	@ha5("networkId") private val networkId: String
)
