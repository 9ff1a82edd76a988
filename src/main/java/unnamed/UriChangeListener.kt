package unnamed

import com.dortatra.wcl.URI

/**
 * Told by VoiceCallActionManager when the voice call action of a URI changed (added there with
 * addUriListener; called on the worker thread).
 */
interface UriChangeListener {
    fun onUriChanged(uri: URI)
}
