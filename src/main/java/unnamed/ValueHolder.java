package unnamed;

/**
 * Generic value holder.
 *
 * @param <T> the value type
 */
public final class ValueHolder<T> {

    /**
     * Mutable flag set apart from the final value.
     */
    public boolean loaded;

    /**
     * Holds the current value.
     */
    public final T value;

    /**
     * Constructor to create an instance of this class.
     *
     * @param val The current value to hold.
     */
    public ValueHolder(T val) {
        value = val;
    }

    /**
     * The value the first time it is asked for; the holder is then loaded and later calls give
     * null, so an event is handled once (ObservableEventLiveData posts the next one after that).
     */
    public T getContentIfNotHandled() {
        if (loaded) {
            return null;
        }
        loaded = true;
        return value;
    }
}
