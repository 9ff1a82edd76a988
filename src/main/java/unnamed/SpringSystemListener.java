/*
 * Pair of callbacks, one for start and one for stop, with no arguments.
 */
package unnamed;

public interface SpringSystemListener {
    void onStart();

    void onStop();
}
