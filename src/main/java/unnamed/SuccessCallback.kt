package unnamed

/**
 * Hands the reporting ticket of a citizen verification report (the empty ticket on success, the
 * error ticket otherwise) to the subscribers of the operation: kind 1 reports an invoke method
 * result, any other kind an init result.
 */
class SuccessCallback(
    private val operation: CitizenVerificationOperation,
    private val kind: Int
) : (CitizenVerificationResponse) -> Unit {

    override fun invoke(response: CitizenVerificationResponse) {
        if (kind == 1) {
            WmcCitizenVerificationManager.notifyInvokeMethodOperationResult(response, operation)
        } else {
            WmcCitizenVerificationManager.notifyInitResult(response, operation)
        }
    }
}
