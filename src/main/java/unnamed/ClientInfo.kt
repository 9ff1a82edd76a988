package unnamed

data class ClientInfo(
    @ha5("mobilesdk_app_id")
    val mobilesdkAppId: String = ""
)
