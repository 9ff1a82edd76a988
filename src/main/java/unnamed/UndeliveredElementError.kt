package unnamed

/**
 * Raised when the handler of an undelivered element fails; it carries the first failure as its
 * cause, and later failures are added to it as suppressed.
 */
class UndeliveredElementError(message: String, cause: Throwable) : RuntimeException(message, cause)
