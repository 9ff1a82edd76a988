package unnamed

/**
 * Handle of a running FileProcessor operation, keyed by its operation id; a listener that is told
 * the operation can be cancelled uses the key to cancel it in FileProcessor.runningOperations.
 */
class OperationToken(@JvmField val key: String)
