package unnamed

/**
 * Told the result of initialising the citizen verification SDK for an operation it subscribed to
 * in WmcCitizenVerificationManager.
 */
interface CitizenVerificationInitListener {

    fun onCitizenVerificationInitResult(response: CitizenVerificationResponse, operation: CitizenVerificationOperation)
}
