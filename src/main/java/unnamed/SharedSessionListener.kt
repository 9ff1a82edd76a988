package unnamed

/**
 * The party that asked for a shared map session (SharedMapLocationCallback). When it is a shared map
 * screen (SharedMapFragment.CallbackHolder) the location failures are shown on that screen; the
 * ongoing call actions start the session with a listener of their own.
 */
interface SharedSessionListener

typealias SharedMapListener = SharedSessionListener
