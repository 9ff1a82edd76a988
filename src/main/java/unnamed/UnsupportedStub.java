/*
 * ListStateProvider whose every method throws NoSuchMethodError, so none can be called
 * successfully.
 */
package unnamed;

public final class UnsupportedStub implements ListStateProvider {

    @Override
    public ListState getState() {
        throw new NoSuchMethodError();
    }

    @Override
    public boolean isEnabled() {
        throw new NoSuchMethodError();
    }

    @Override
    public int getCount() {
        throw new NoSuchMethodError();
    }
}
