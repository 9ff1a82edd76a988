/*
 * Forwards each validation response code for its one URI to JunkManager, ignoring the sender.
 */
package unnamed

import com.dortatra.wcl.URI

internal class UriSettingsSender(private val uri: URI) : ResultCallback7<URI> {

    override fun accept(responseCode: Int, sender: Any?) {
        JunkManager.onValidationResult(listOf(uri), responseCode)
    }
}
