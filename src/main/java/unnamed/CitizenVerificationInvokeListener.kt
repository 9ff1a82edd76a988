package unnamed

/**
 * Told the result of a certificate check (or of reporting its ticket) for an operation it
 * subscribed to in WmcCitizenVerificationManager.
 */
interface CitizenVerificationInvokeListener {

    fun onInvokeMethodResult(response: CitizenVerificationResponse, operation: CitizenVerificationOperation)
}
