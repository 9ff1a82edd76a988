/*
 * Runnable that calls flush on the given ApiClient when run.
 */
package unnamed;

public final class FlushRunnable
        implements Runnable
{
    public final ApiClient presenter;

    public FlushRunnable(ApiClient presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.flush();
    }
}
