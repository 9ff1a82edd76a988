package unnamed

object MessageConstants {

	/**
	 * Built on first access without locking, so it is meant to be read from a single thread.
	 */
	val defaults by lazy(LazyThreadSafetyMode.NONE) {
		createPushClientConfig()
	}
	
	/**
	 * Different message entry types.
	 */
	val messageTypes = arrayOf(
		"MESSAGE"
	)
}
