package unnamed

/**
 * Holds a value and notifies observers only when a set changes it.
 */
class ObservableValue<T : Any>(value: T) {
    var value: T = value
        private set
    private val observers = hashSetOf<ValueObserver<T>>()

    fun addObserver(observer: ValueObserver<T>) {
        synchronized(this) {
            observers.add(observer)
        }
    }

    fun setValue(value: T) {
        // Setting an equal value notifies no one.
        // Observers are notified from a copy taken under the lock
        val observers: Array<ValueObserver<T>>
        synchronized(this) {
            if (this.value == value) return
            this.value = value
            observers = this.observers.toTypedArray()
        }
        // Callbacks run outside the lock, so an observer may add observers without
        // deadlocking; it sees the latest value.
        observers.forEach { observer ->
            observer.onChanged(this.value)
        }
    }
}
