package unnamed

/**
 * What changed in the user input of provisioning (requests for an MSISDN, an OTP, a primary
 * identity, the terms, a permission, and their cancellations), as UserInputImpl tells its
 * [UserInputListener]s. The listeners switch on the ordinal, so the order is fixed: the
 * provisioning manager recalculates its state on all but 0, 10 and 11.
 */
enum class UserInputEvent {
    GENERIC_USER_INPUT_UPDATE,
    CANCEL_MSISDN_REQUEST,
    CANCEL_OTP_REQUEST,
    OTP_REQUEST,
    PRIMARY_ID_REQUEST,
    MSISDN_REQUEST,
    WRONG_OTP_REQUEST,
    CANCEL_PRIMARY_ID_REQUEST,
    SHOW_TERMS,
    CANCEL_SHOW_TERMS,
    RETRY_MSISDN_DIALOG,
    CANCEL_ERROR_DIALOG,
    MAX_MSISDN_SKIP_REACH,
    PROVISIONING_REQUEST_PERMISSION,
    DISABLE_WIFI_DIALOG_SHOWN
}
