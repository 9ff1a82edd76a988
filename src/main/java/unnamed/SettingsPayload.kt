package unnamed

/**
 * The centralized settings body exchanged with the server through SettingsApi: the app settings
 * by network id, and the per-peer settings.
 */
class SettingsPayload(
    val appSettings: Map<String, Any>,
    val peerSettings: List<PeerSetting>
) {
    override fun toString(): String = "SettingsPayload(appSettings=$appSettings, peerSettings=$peerSettings)"
}
