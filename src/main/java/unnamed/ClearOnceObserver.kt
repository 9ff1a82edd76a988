/*
 * Clears the owner's fallback value on the first delivered change, then unregisters itself.
 */
package unnamed

import androidx.lifecycle.Observer

class ClearOnceObserver<T : Any>(val owner: NonNullLiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        owner.fallbackValue = null
        owner.removeObserver(this)
    }
}
