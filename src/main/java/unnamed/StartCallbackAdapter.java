/*
 * Loadable content at fixed index 4 whose reset just calls the host listener's onStart.
 */
package unnamed;

public final class StartCallbackAdapter implements LoadableContent {
    public final PagerHost host;

    public StartCallbackAdapter(PagerHost adapter) {
        host = adapter;
	}

	@Override
	public final int getIndex() {
        return 4;
    }

    @Override
    public final void reset() {
        host.listener.onStart();
    }
}
