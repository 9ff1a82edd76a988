package com.calmetra.libs.notifications;

/**
 * Mutable holder for a single volatile reference.
 *
 * @param <T> the type of the held value
 */
class StrongReference<T> {

    /**
     * Volatile so a value set on one thread is visible to readers on other threads; no compound
     * operations are atomic.
     */
    private volatile T value;

    public StrongReference() {

        value = null;
    }

    public T get() {

        return value;
    }

    public void set(T value) {

        this.value = value;
    }
}
