package unnamed;

/**
 * Outcome of waiting for the provisioning SMS OTP through the SMS retriever: the consent intent
 * arrived, the retrieval failed or it timed out.
 */
public enum SmsOtpRetrievalResult {
    SUCCESS,
    FAILED,
    TIMEOUT
}
