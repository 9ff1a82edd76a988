/*
 * Forwards both run and toString to the wrapped delegate, adding no behaviour.
 */
package unnamed;

public final class RunnableWrapper implements Runnable {
    public final Runnable delegate;

    public RunnableWrapper(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
