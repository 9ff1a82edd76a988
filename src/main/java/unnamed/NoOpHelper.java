/*
 * Offers a static method that returns at once without any effect.
 */
package unnamed;

public final class NoOpHelper {
    public static void doNothing() {
    }
}
