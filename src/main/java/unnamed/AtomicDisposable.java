/*
 * Holds one Disposable in an atomic reference and disposes it by passing itself to
 * DisposableHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    @Override public final void dispose() {
        DisposableHelper.dispose(this);
    }
}
