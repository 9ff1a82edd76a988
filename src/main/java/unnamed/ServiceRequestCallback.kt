/*
 * Forwards a transfer update to the owner's result handler with the stored request type and
 * parameters; the URI is ignored.
 */
package unnamed

import com.dortatra.wcl.URI

class ServiceRequestCallback(
    val owner: ActionDispatcher,
    val requestType: Int,
    val params: StartCallParams
) : BlackListListener {

    override fun onTransferUpdated(uri: URI, result: Boolean) {
        owner.resultHandler.onAction(requestType, params, result)
    }
}
