package unnamed

/**
 * The screen that feeds a [DialerContactsAdapter] its contacts (the dialer); the adapter keeps
 * it as its contactSource.
 */
interface ContactSource
