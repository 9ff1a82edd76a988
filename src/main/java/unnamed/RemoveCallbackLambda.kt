/*
 * Removes type from the manager's queued task names while holding the manager's lock, then runs
 * callback after the lock is released.
 */
package unnamed

class RemoveCallbackLambda(val target: CentralizedSettingsManager, val callback: () -> Unit, val type: String) :
    () -> Unit {
    override fun invoke() {
        synchronized(target) {
            target.queuedTaskNames.remove(type)
        }
        callback()
    }
}
