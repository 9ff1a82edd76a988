/*
 * Runs as a named task that passes the SettingsFrame held in valueHolder to the listener of
 * owner's outer object, then returns -1.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DeferredCallbackTask(tag: String, @JvmField val owner: Connection.Worker,
                           @JvmField val valueHolder: Ref.ObjectRef<*>) : NamedRunnable(tag, true) {

    override fun execute(): Long {
        var listener = owner.outer.listener
        listener.onSettings(owner.outer, valueHolder.element as SettingsFrame)
        return -1
    }
}
