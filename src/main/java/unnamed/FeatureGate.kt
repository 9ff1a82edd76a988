/*
 * Feature toggle whose answer depends on kind, which also acts as a Firebase component factory
 * handing out the default user-agent publisher. Its companion adds two static helpers: one returns
 * an iterable's iterator, and one logs a message with the current call stack.
 */
package unnamed

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.platforminfo.DefaultUserAgentPublisher

class FeatureGate(val kind: Int) : ComponentFactory<Any>, FeatureToggle {

    override fun isFeatureEnabled(): Boolean {
        // Kind 2 checks only the app flag; any other value, such as 0 or 1, is enabled when remote
        // config is available or SMS over IP is enabled.
        return when (kind) {
            2 -> ServiceFeatures.isAppFlagEnabled()
            else -> RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()
        }
    }

    override fun create(deserializer: ComponentContainer): Any {
        // The served user-agent publisher joins the registered library versions with the global
        // registrar's ones.
        return DefaultUserAgentPublisher.component().factory.create(deserializer)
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
