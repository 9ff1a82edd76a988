package unnamed

/**
 * Suspending lambda that collects this flow into the given [ListWrapper].
 */
val <T> ChannelFlow<T>.collectLambda: suspend (ListWrapper) -> Unit
    get() = { collectInto(it) }
