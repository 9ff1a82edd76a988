package unnamed

import com.dortatra.wcl.URI

/**
 * Hears which SIM slot a message to a peer goes out on: the peer URI with its slot parameter and
 * the slot id (-1 when no slot applies), or that the user cancelled the SIM choice.
 */
interface SlotCallback {
    fun onSlotResolved(peer: URI, simSlot: Int)

    fun onNoSlot()
}
