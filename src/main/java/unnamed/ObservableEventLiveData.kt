package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Delivers events one at a time: the next is posted only after the current one becomes loaded.
 */
class ObservableEventLiveData<T : ValueHolder<out Any?>> : LiveData<T>() {
    val eventQueue = LinkedBlockingQueue<T>()
    val dispatching = AtomicInteger(0)
    var pendingDispatch = false

    /**
     * The check and set are one atomic step, so only one of several threads enqueuing at once
     * posts directly.
     */
    fun enqueue(event: T) {
        if (dispatching.compareAndSet(0, 1)) {
            super.postValue(event)
            return
        }
        eventQueue.offer(event)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(
            owner, LambdaObserver(
                onChange = { value ->
                    var isLoaded = value.loaded
                    observer.onChanged(value)
                    // Once the current event got loaded, dispatch the next queued one
                    if (!isLoaded && value.loaded) {
                        // A pending flag consumes one completion without releasing the next event.
                        if (pendingDispatch) {
                            pendingDispatch = false
                            return@LambdaObserver
                        }
                        dispatching.set(0)
                        val nextEvent = eventQueue.poll()
                        nextEvent?.let { this.enqueue(it) }
                    }
                }
            )
        )
    }
}
