/*
 * Turns a notification policy decision into a boolean: every decision except DONT_SHOW sets true
 * on the callback.
 */
package unnamed

class ShowStateCallbackAdapter(
	val callback: Callback<Boolean>
) : Function1<NotificationPolicy.Decision, Unit> {

	override fun invoke(decision: NotificationPolicy.Decision) {
		val show = decision != NotificationPolicy.Decision.DONT_SHOW
		callback.setValue(show)
	}
}
