/*
 * Adapts a lambda to a LiveData Observer and passes on only non-null values.
 */
package unnamed

import androidx.lifecycle.Observer

class LambdaObserver<T>(private val onChange: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            onChange(value)
        }
    }
}
