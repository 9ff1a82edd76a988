package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager

/**
 * Asks the network for the capabilities of the number typed in the dialer; the answer comes back
 * through the fragment's capabilities callback, which ignores numbers typed over since.
 */
class FetchOptionsRunnable(@JvmField val fragment: DialerFragment) : Runnable {
    override fun run() {
        val peer = UriUtils.makeURI(fragment.currentNumber(), false, false) ?: return
        CapabilitiesManager.getInstance().fetchCapabilitiesInternal(peer, fragment, true)
    }
}
