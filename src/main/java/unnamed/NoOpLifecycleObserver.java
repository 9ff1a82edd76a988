/*
 * A lifecycle listener whose pause, resume and start callbacks all do nothing.
 */
package unnamed;

public final class NoOpLifecycleObserver implements LifecycleListener {
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
    }
}
