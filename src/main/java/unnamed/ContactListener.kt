package unnamed

import com.dortatra.wcl.URI

/**
 * Registered with CapabilitiesManager: told when the URI a subscribed contact resolves to has
 * changed, so the views showing that contact refresh it.
 */
interface ContactListener {
    fun onContactUriChanged(uri: URI)
}
