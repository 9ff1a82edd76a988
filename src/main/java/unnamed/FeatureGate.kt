package unnamed

/**
 * Toggle and component factory in one; kind picks the toggle rule, and only 2 differs from the
 * rest.
 */
class FeatureGate(val kind: Int) : ServiceProvider3, FeatureToggle {

    override fun isFeatureEnabled(): Boolean {
        return when (kind) {
            // Kind 2 checks only the app flag; every other kind is enabled when availability or
            // SMS over IP is on.
            2 -> ServiceFeatures.isAppFlagEnabled()
            else -> RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()
        }
    }

    override fun createComponent(deserializer: DependencyResolver): Any {
        val keyObj = deserializer.setOf(Key.of(EventType::class.java))
        // Double-checked lazy init: the second read inside the lock keeps two racing threads from
        // creating two SharedSetHolder instances.
        var i = SharedSetHolder.instance
        if (i == null) {
            synchronized(SharedSetHolder::class.java) {
                i = SharedSetHolder.instance
                if (i == null) {
                    val u = SharedSetHolder()
                    i = u
                    SharedSetHolder.instance = u
                }
            }
        }
        val key = SubscriptionKey(keyObj, i!!)
        return key
    }

    companion object {
        @JvmStatic
        fun iteratorChecked(data: Iterable<*>, dataName: String, iterator: (Any?) -> Any?, iteratorName: String): Iterator<*> {
            val iterator = data.iterator()
            return iterator
        }

        @JvmStatic
        fun logWithStack(msg: String) {
            val stackTrace = Throwable().stackTrace
            DiagnosticsHelper.logEventTrace(msg, stackTrace)
        }
    }
}
