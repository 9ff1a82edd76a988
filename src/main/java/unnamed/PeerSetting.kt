package unnamed

/**
 * One per-peer setting exchanged with the settings server: which setting (settingBlocked,
 * settingJunk, settingMute, settingMuteAllowMentions), the peer in network format and its value
 * (Boolean, JunkPeerSync or PeerMute, by setting).
 */
class PeerSetting(val settingId: String, val networkId: String, val value: Any?) {

    override fun toString(): String = "PeerSetting(settingId=$settingId, networkId=$networkId, value=$value)"
}
