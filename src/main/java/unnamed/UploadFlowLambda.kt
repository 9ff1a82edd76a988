package unnamed

/**
 * Suspend block that hands the collector over to the holder's handler.
 */
fun uploadFlowLambda(holder: FlowHolder<Any, Any>): suspend (UploadCollector) -> Unit = { collector ->
    (holder as FlowHolderImpl).handler.handle(collector)
}
