/*
 * Declares one no-argument, void dispose() method for implementing classes.
 */
package unnamed;

public interface Disposable2 {
    void dispose();
}
