/*
 * Lets a Callback serve as a function, passing each Decision to setValue.
 */
package unnamed

class ResultHandler(@JvmField val callback: Callback<NotificationPolicy.Decision>) :
    (NotificationPolicy.Decision) -> Unit {

    override fun invoke(decision: NotificationPolicy.Decision) {
        callback.setValue(decision)
    }
}
