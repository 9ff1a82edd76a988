/*
 * Links a PagerHost to the LoadableContent contract. It always reports index 5, and a reset
 * resumes the host's delegate.
 */
package unnamed;

/**
 * Forwards {@link #reset()} to the host's onResume().
 */
public final class ActivityResumeHandler implements LoadableContent
{
    public final PagerHost host;

    public ActivityResumeHandler(PagerHost host) {
        this.host = host;
    }

    @Override
    public final int getIndex() {
        return 5;
    }

    @Override
    public final void reset() {
        this.host.delegate.onResume();
    }
}
