package unnamed

import androidx.annotation.UiThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Kotlin implementation of LiveData whose regular observe method may not be used.
 * <br/>In order to obtain life-cycle aware updates please use [observeWithListener] method.
 * <br/>Callback based observers are registered with [observeWithCallback].
 *
 * @property fallbackValue Generic initial value which is returned until the first change is delivered.
 */
abstract class NonNullLiveData<T : Any>(initValue: T) : LiveData<T>() {

    /**
     * Cleared to null by ClearOnceObserver on the first delivered change, after which getValue
     * relies on the stored value alone.
     */
    var fallbackValue: T? = initValue

    init {
        // Registered before postValue so the first posted value reaches it; it runs once and then
        // removes itself.
        super.observeForever(ClearOnceObserver(this))
        // postValue applies on the main thread later, so until then super.getValue() is null and
        // getValue falls back to fallbackValue.
        super.postValue(initValue)
    }

    /**
     * Observes only the last event. Each observer obtains the latest event from the queue.
     * Based on the life-cycle gets removed itself on certain events of the owner.
     *
     * @param owner The LifecycleOwner which controls the observer which links to the LiveData
     * @param observer The observer that will be subscribed to this LiveData
     */
    @UiThread
    fun observeWithListener(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, observer)

    /**
     * Observes the LiveData with a callback based observer.
     *
     * @param owner The LifecycleOwner which controls the observer which links to the LiveData
     * @param observer The lambda or callback implementation to be subscribed to this LiveData
     */
    @UiThread
    fun observeWithCallback(owner: LifecycleOwner, observer: LambdaObserver<T>) = super.observe(owner, observer)

    /**
     * Returns the current value, or the fallback value while no value has been delivered yet.
     */
    final override fun getValue(): T = super.getValue() ?: fallbackValue!!

    /**
     * Throws an error in case it is accidentally accessed.
     */
    final override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Blocks the plain observe path so every subscription goes through observeWithListener or
        // observeWithCallback.
        throw RuntimeException("Should not use regular Observer on ${this::class}")
    }
}
