/*
 * Callback with a single argument-less notice that some work completed.
 */
package unnamed;

public interface CompletionListener {

    void onComplete();
}
