package unnamed

/**
 * Fixed results of the citizen verification SDK initialisation. Success has an empty error code;
 * an already initialised SDK is a success that ChatbotChatFragment recognises by its code and
 * does not invoke again. The failures carry the error code ReportingDefaults uses for its own
 * failure.
 */
object JpkiResultCode {

    @JvmField
    val SUCCESS = CitizenVerificationResponse("", "", "")

    @JvmField
    val ALREADY_INITIALIZED = CitizenVerificationResponse("com.calmetra.wmc.citizenverification.INIT_ALREADY_PERFORMED", "", "")

    /** Initialisation turned off by the remote configuration (jpkienabled). */
    @JvmField
    val DISABLED = CitizenVerificationResponse("com.calmetra.wmc.citizenverification.INIT_DISABLED", "9999", "INIT_DISABLED")

    /** The SDK client refused to initialise, or was initialised twice. */
    @JvmField
    val FAILURE = CitizenVerificationResponse("com.calmetra.wmc.citizenverification.INIT_FAILED", "9999", "INIT_FAILED")
}
