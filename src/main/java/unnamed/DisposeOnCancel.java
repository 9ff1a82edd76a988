/*
 * Error callback that disposes its handle whenever it fires. invoke casts its argument to
 * Throwable and returns Unit, so the callback can also be called as a Kotlin function.
 */
package unnamed;

import kotlin.Unit;

public final class DisposeOnCancel extends ThrowableCallback {

    public final @NotNull Disposable handle;

    public DisposeOnCancel(@NotNull HandleRegistry.Handle handle) {
        this.handle = handle;
    }

    @Override
    public final void onError(@NullAllowed Throwable cause) {
        this.handle.dispose();
    }

    @Override
    public final Object invoke(Object cause) {
        onError((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public final @NotNull String toString() {
        return "DisposeOnCancel[" + this.handle + ']';
    }
}
