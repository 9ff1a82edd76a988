/*
 * Passes each event's content to the lambda only once, skipping handled or null content.
 */
package unnamed

import androidx.lifecycle.Observer

class EventObserver<T>(
    val onEventUnhandledContent: (T) -> Unit
) : Observer<ValueHolder<T?>> {
    override fun onChanged(event: ValueHolder<T?>) {
        event.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
