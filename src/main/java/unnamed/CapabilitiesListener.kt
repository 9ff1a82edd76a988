package unnamed

import com.dortatra.wcl.URI

/**
 * Capability fetch listener of a recipient chip that was added with a loading indicator: once the
 * capabilities of its peer arrive, the chip stops loading and shows the peer's RCS state.
 */
class CapabilitiesListener(private val controller: ChatComposerRecipientsController) : ExtendedCallback {

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        // Fetch results arrive on a worker thread; chips are only touched on the UI thread.
        controller.chipContainer.post { controller.finishLoading(uri) }
    }
}
