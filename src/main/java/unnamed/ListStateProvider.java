/*
 * Exposes a list's count, an enabled flag and its lifecycle state.
 */
package unnamed;

public interface ListStateProvider {

    int getCount();

    boolean isEnabled();

    LifecycleState getState();

}
