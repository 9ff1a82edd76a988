/*
 * Wraps a Throwable with a handled flag, stored as 1 or 0 in a volatile int so that the shared
 * AtomicIntegerFieldUpdater can read and change it atomically. toString gives the runtime class's
 * simple name with the cause in brackets, for example
 * HandledThrowable[java.lang.IllegalStateException: x].
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

public class HandledThrowable {

    /**
     * The updater reflects on the field named "_handled", so renaming that field breaks it.
     */
    @NonNull
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledThrowable.class, "_handled");

    @Volatile
    private volatile int _handled;

    @NonNull
    @JvmField
    public final Throwable cause;

    public HandledThrowable(boolean handled, @NonNull Throwable cause) {
        this.cause = cause;
        this._handled = (handled ? 1 : 0);
    }

    @Override
    @NonNull
    public final String toString() {
        return getClass().getSimpleName() + "[" + cause + ']';
    }
}
