/*
 * ActivityHooks implementation that adds no members and relies entirely on the interface's
 * defaults.
 */
package unnamed;

public class NoOpCallback implements ActivityHooks {
}
