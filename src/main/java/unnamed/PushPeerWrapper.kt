/*
 * Wraps a SenderPeer so it can be passed as ContactDisplayName.FormatParams.
 */
package unnamed

class PushPeerWrapper(
        val pushPeer: SenderPeer
) : ContactDisplayName.FormatParams()
