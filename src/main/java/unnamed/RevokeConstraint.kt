package unnamed

/**
 * The broadcast revoke task constraint (enabled while the handler still has its revoke manager)
 * is NullableValueHolder; these are the names its callers use for it.
 */
typealias RevokeConstraint = NullableValueHolder

typealias RevokeTaskConstraint = NullableValueHolder
