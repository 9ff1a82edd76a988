/*
 * Builds an OverlayConferenceParticipants preview from the inherited background and cancel flags,
 * always tagged with the fixed OVERLAY_ID.
 */
package unnamed

class ConferenceParticipantsOverlayOptions :
    WMCOverlayBuilder() {

    val overlayId: String = OVERLAY_ID

    override fun build(): OverlayPreview {
        return OverlayConferenceParticipants(
            overlayId,
            background,
            cancelableOnTouchOutside,
            cancelable
        )
    }

    companion object {
        internal const val OVERLAY_ID = "com.lanretix.android.cmail.OVERLAY_ID_CONFERENCE_PARTICIPANTS"
    }
}
